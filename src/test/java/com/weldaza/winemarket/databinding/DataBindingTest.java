/*
 * Inflates activity_main through DataBindingUtil, checks which binding class comes back, sets the
 * tab index to 3 and applies it. It then expects the mine tab's first child to be selected and the
 * home tab's not. Only the layout is inflated, so no runner or server is needed.
 */
package com.weldaza.winemarket.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.WineMarketViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data-binding layer: the mapper finds a layout's binding class, and bound values reach the views. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void theMainTabBarLayoutGetsItsBindingAndShowsTheBoundTabAsSelected() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.activity_main, null, false);
        // The mapper must return MainTabBarBindingImpl for this layout; a plain inflate would give
        // no binding.
        assertTrue(binding instanceof MainTabBarBindingImpl);

        ((MainTabBarBinding) binding).setTabIndex(3);
        // The setter only schedules the update; executePendingBindings applies it now, before the
        // views are read.
        binding.executePendingBindings();

        ViewGroup mine = binding.getRoot().findViewById(WineMarketViewIds.ll_mine);
        ViewGroup home = binding.getRoot().findViewById(WineMarketViewIds.ll_main);
        assertTrue(mine.getChildAt(0).isSelected());
        assertFalse(home.getChildAt(0).isSelected());
    }
}
