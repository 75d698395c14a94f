/*
 * Pager adapter backed by a fixed list of BaseFragment pages. The count, the page instance and the
 * tab title all come from the list at the same position, so titles stay in step with pages.
 */
package com.weldaza.winemarket.ui.common.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.fragments.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public TabFragmentPagerAdapter(List<? extends BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = (List) fragments;
    }
}
