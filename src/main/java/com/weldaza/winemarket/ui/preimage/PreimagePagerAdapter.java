/*
 * Feeds a ViewPager with one page per image URL. Each page is inflated from item_preimage, tagged
 * with its URL, filled by RemoteImageLoader and added to the pager. The inflated view is itself
 * the key returned to the pager, which is why isViewFromObject compares identity only and why
 * destroyItem can remove the key directly.
 */
package com.weldaza.winemarket.ui.preimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.util.RemoteImageLoader;

import java.util.List;

public class PreimagePagerAdapter extends PagerAdapter {
    private Context context;//上下文
    private List<String> images;//图片链接的数组

    public PreimagePagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    //返回页卡的个数
    @Override
    public int getCount() {
        // A null list counts as empty, giving zero pages, so instantiateItem is then never asked
        // for a position.
        return images == null ? 0 : images.size();
    }

    @Override
    //判断视图是否与页卡对象对应
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    //创建并添加页卡
    public Object instantiateItem(ViewGroup container, int position) {
        String url = images.get(position);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_preimage, null);
        ImageView touchImageView = view.findViewById(R.id.pv_preimage);
        view.setTag(url);
        RemoteImageLoader.loadImageUrl(context, url, touchImageView);
        ((ViewPager) container).addView(view);//添加页卡
        return view;//返回该对象，作为key
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
