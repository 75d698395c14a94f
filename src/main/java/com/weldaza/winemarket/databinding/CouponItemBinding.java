/*
 * Abstract base binding for a coupon row that keeps the coupon background layout and the type tag
 * text as fields, while a subclass's setCoupon stores the bound CouponBean read back by getCoupon.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.CouponBean;

public abstract class CouponItemBinding extends ViewDataBinding {
  protected CouponBean mCoupon;
  
  public final RelativeLayout couponBgView;
  
  public final TextView typeTagView;
  
  protected CouponItemBinding(Object paramObject, View paramView, int paramInt, RelativeLayout paramRelativeLayout, TextView paramTextView) {
    super(paramObject, paramView, paramInt);
    this.couponBgView = paramRelativeLayout;
    this.typeTagView = paramTextView;
  }
  
  /**
   * Returns null until a subclass assigns mCoupon.
   */
  public CouponBean getCoupon() {
    return mCoupon;
  }

  public abstract void setCoupon(CouponBean paramCouponBean);
}
