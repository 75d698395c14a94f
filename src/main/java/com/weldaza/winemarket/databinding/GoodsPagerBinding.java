/*
 * Abstract data-binding base for a pager layout with type tabs; the constructor accepts eleven
 * views, keeps none of them as fields and passes only the binding component, root and local field
 * count to ViewDataBinding.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class GoodsPagerBinding extends ViewDataBinding {
  protected GoodsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llType1, ImageView ivType1, ImageView ivType2, ImageView ivType3,
      RelativeLayout titlelayout, LinearLayout llType2, LinearLayout llType3, LinearLayout llType4,
      TextView tvType1, TextView tvType2, ViewPager vpDateWineGood) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
