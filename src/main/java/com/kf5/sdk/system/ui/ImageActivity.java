/*
 * Shows a swipeable sequence of images whose URLs come from the launching intent, with one
 * fragment per URL and a text indicator giving the current page and the total. The starting page
 * comes from the saved state when the activity is recreated, and otherwise from the intent's index
 * extra. onSaveInstanceState stores the current page under the same key, so recreation returns to
 * the same image.
 */
package com.kf5.sdk.system.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import res.ids.StringIds;
import res.ids.id;
import res.ids.layout;

import java.util.List;

/**
 * 图片详情页面
 */
public class ImageActivity extends FragmentActivity {

    private ViewPager pager;
    private TextView indicator;
    private int currentIndex;
    private List<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.kf5_image_detail_pager);

        // A restored state takes priority over the intent, so recreation keeps the page the user
        // had reached instead of jumping back to the launch index.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        } else {
            currentIndex = getIntent().getIntExtra("image_index", 0);
        }
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        pager = (ViewPager) findViewById(id.kf5_pager);
        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imageUrls.toArray(new String[imageUrls.size()])));
        indicator = (TextView) findViewById(id.kf5_indicator);

        // The text starts at page 1. When the start index is not 0, setCurrentItem below triggers
        // onPageSelected, which replaces this text.
        indicator.setText(getString(StringIds.kf5_viewpager_indicator, 1, pager.getAdapter().getCount()));

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Positions are zero-based, so selecting position 2 of 5 shows 3 and 5.
                indicator.setText(getString(StringIds.kf5_viewpager_indicator, arg0 + 1, pager.getAdapter().getCount()));
            }
        });
        // Called after the listener is attached, so a jump to index 3 updates the indicator to
        // page 4.
        pager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    private static class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private final String[] urls;

        private ImagePagerAdapter(FragmentManager fm, String[] urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null array gives an empty pager instead of throwing.
            return urls == null ? 0 : urls.length;
        }

        @Override
        public Fragment getItem(int position) {
            return res.ids.ui.fragment.ImageDetailFragment.newInstance(urls[position]);
        }

    }
}
