package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.CouponBean;

/**
 * Base binding for a coupon row; the coupon is set through setCoupon.
 */
public abstract class CouponItemBinding extends ViewDataBinding {
  protected CouponBean coupon;
  
  public final RelativeLayout rootLayout;
  
  public final TextView valueText;
  
  protected CouponItemBinding(Object paramObject, View paramView, int paramInt, RelativeLayout paramRelativeLayout, TextView paramTextView) {
    super(paramObject, paramView, paramInt);
    this.rootLayout = paramRelativeLayout;
    this.valueText = paramTextView;
  }
  
  public abstract void setCoupon(CouponBean paramCouponBean);
}
