/*
 * Exposes the icon and label views of the bottom tab bar, paired by tab, together with the
 * selected tab index that the implementing subclass turns into selected states on those views.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class MainTabBarBinding extends ViewDataBinding {
  public final ImageView tabIconHome;

  public final ImageView tabIconReward;

  public final ImageView tabIconShopcar;

  public final ImageView tabIconMine;

  public final TextView tabTextHome;

  public final TextView tabTextReward;

  public final TextView tabTextShopcar;

  public final TextView tabTextMine;

  /**
   * Boxed so it can be null. The subclass unboxes a null value to 0, which marks the home icon and
   * label as selected.
   */
  protected Integer mTabIndex;

  /**
   * Receives every view of the tab bar layout, including containers, the pager and buttons, but
   * keeps only the eight tab icons and labels as fields.
   */
  protected MainTabBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBar, Button btnToDebug, ImageView btnToReplaceDrive, ImageView ivDatewine,
      ImageView tabIconHome, ImageView tabIconReward, ImageView tabIconShopcar,
      ImageView tabIconMine, LinearLayout llDynamic, LinearLayout llMain, LinearLayout llMine,
      LinearLayout llReward, LinearLayout llShopcar, RelativeLayout rlBottom,
      RelativeLayout rlDrag, TextView tabTextHome, TextView tabTextReward, TextView tabTextShopcar,
      TextView tabTextMine, ViewPager2 vpIndex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabIconHome = tabIconHome;
    this.tabIconReward = tabIconReward;
    this.tabIconShopcar = tabIconShopcar;
    this.tabIconMine = tabIconMine;
    this.tabTextHome = tabTextHome;
    this.tabTextReward = tabTextReward;
    this.tabTextShopcar = tabTextShopcar;
    this.tabTextMine = tabTextMine;
  }

  /**
   * The implementation stores the index, sets dirty bit 0, notifies listeners and requests a
   * rebind.
   */
  public abstract void setTabIndex(Integer tabIndex);
}
