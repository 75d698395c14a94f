/*
 * Exposes the code input and four VIP detail text views of a VIP card screen, plus the Boolean
 * flag that the implementing subclass uses to switch those views between shown and hidden.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class VipCardBinding extends ViewDataBinding {
  public final EditText etCode;

  public final TextView tvVipLevel;

  public final TextView tvVipExpire;

  public final TextView tvVipPoints;

  public final TextView tvVipTitle;

  /**
   * Null is allowed; the subclass unboxes it to false, which gives the non-VIP layout.
   */
  protected Boolean mIsVip;

  protected VipCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clVipinfo, EditText etCode, ImageView ivBack, RelativeLayout rlTitle,
      TextView tvVipLevel, TextView tvVipExpire, TextView tvVipPoints, TextView tvVipTitle,
      TextView tvVipname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.tvVipLevel = tvVipLevel;
    this.tvVipExpire = tvVipExpire;
    this.tvVipPoints = tvVipPoints;
    this.tvVipTitle = tvVipTitle;
  }

  /**
   * Returns the value last given to setIsVip, or null before any call.
   */
  public Boolean getIsVip() {
    return mIsVip;
  }

  public abstract void setIsVip(Boolean isVip);
}
