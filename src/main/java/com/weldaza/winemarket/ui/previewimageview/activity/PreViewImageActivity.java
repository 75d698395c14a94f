/*
 * Full-screen image viewer. start packs a start position, a title and an ArrayList of image URLs
 * into the intent; onCreate unpacks them, makes the status bar black and pages through the URLs
 * with PreimagePagerAdapter. The title reads current page over total, for example 1/5 on the first
 * of five, and the back arrow finishes the activity.
 */
package com.weldaza.winemarket.ui.previewimageview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.preimage.PreimagePagerAdapter;
import com.weldaza.winemarket.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class PreViewImageActivity extends AppCompatActivity {

    private ViewPager viewPager;//显示图片的ViewPager
    private TextView titleView;//显示当前页数的textView
    private ImageView backButton;
    private PreimagePagerAdapter pagerAdapter;//viewPage的适配器
    private List<String> imageList;
    private int currentPosition=0;

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        pagerAdapter = new PreimagePagerAdapter(this, imageList);
        viewPager.setAdapter(pagerAdapter);//为viewPager设置适配器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            //当viewPager页面滑动时调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //页面切换完成时调用
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting position 2 in a four-image list shows 3/4.
                titleView.setText((position + 1) + "/" + imageList.size());//设置titleView的图片当前页数
            }
        });
        // ViewPager clamps an index past the end of the list to the last page.
        viewPager.setCurrentItem(currentPosition);//设置viewPager要显示的页面
    }

    /**
     * 绑定控件的id
     */
    private void bindViews() {
        StatusBarHelper statusBar = StatusBarHelper.from(this);
        statusBar.withBackground(getResources().getDrawable(R.color.black));
        statusBar.apply();
        getIntent().getStringExtra("title");
        // The caller must supply imageList, because the size() calls here and in onPageSelected
        // assume it is present.
        imageList = getIntent().getStringArrayListExtra("imageList");
        currentPosition = getIntent().getIntExtra("position", 0);
        titleView = findViewById(R.id.tv_title_txt);
        viewPager = findViewById(R.id.vp_preimage);
        backButton = findViewById(R.id.iv_title_back);
        // The title is set for the starting page up front instead of waiting for a page selection
        // event.
        titleView.setText((currentPosition + 1) + "/" + imageList.size());//设置titleView的图片当前页数
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context context, int position,String title, ArrayList<String> arrayList) {
        Intent intent = new Intent(context, PreViewImageActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("title",title);
        intent.putStringArrayListExtra("imageList",arrayList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up views, and bindViews must run before
        // setupViewPager and setupBackButton, since both use the list and views it fills in.
        setContentView(R.layout.activity_previewimage);
        bindViews();
        setupViewPager();
        setupBackButton();
    }

}
