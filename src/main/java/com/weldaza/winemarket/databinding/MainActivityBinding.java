/*
 * Abstract binding for the main activity layout that carries a MessageUnReadBean variable for
 * subclasses to set. Its constructor receives the toolbar, pager, badges and other views but keeps
 * only one of them.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.weldaza.winemarket.bean.MessageUnReadBean;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeText;

  @Bindable
  protected MessageUnReadBean mMessageUnRead;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root, ImageView arrowImage, ImageView backImage, RelativeLayout rl_main,
      RelativeLayout rl_main_message, RelativeLayout rl_main_search, Toolbar toolbar,
      TextView tvMainMessage, TextView badgeText, ImageView logoImg, TextView badgeText2, View dotView,
      View line, ViewPager vpWrap) {
    super(_bindingComponent, _root, _localFieldCount);
    // The public badgeText field is filled from the badgeText2 argument; the badgeText argument
    // and all the other views passed in are dropped.
    this.badgeText = badgeText2;
  }

  public abstract void setMessageUnRead(@Nullable MessageUnReadBean messageUnRead);
}
