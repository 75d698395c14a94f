/*
 * Base for a coupon row binding: keeps the row's background layout, the type label and the current
 * CouponBean, and leaves setCoupon to the subclass that writes the bean into the views.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.CouponBean;

public abstract class CouponItemBinding3 extends ViewDataBinding {
  public final RelativeLayout couponLayout;

  public final TextView typeLabel;

  protected CouponBean mCoupon;

  protected CouponItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImage, RelativeLayout couponLayout, TextView typeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponLayout = couponLayout;
    this.typeLabel = typeLabel;
  }

  /**
   * Returns whatever bean setCoupon last stored, including null.
   */
  public CouponBean getCoupon() {
    return mCoupon;
  }

  public abstract void setCoupon(CouponBean coupon);
}
