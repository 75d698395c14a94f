package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.OrderCheckOutResponseBean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Base binding for the order checkout screen; only five of its views are kept as fields.
 */
public abstract class OrderCheckOutBinding extends ViewDataBinding {
  public final TextView addressText;
  
  protected OrderCheckOutResponseBean orderCheckOut;
  
  public final TextView orderTotalText;
  
  protected String orderNo;
  
  public final TextView phoneText;
  
  public final TextView priceText;
  
  public final TwinklingRefreshLayout refreshLayout;
  
  /**
   * Each parameter is passed positionally by the generated subclass, so the order must match the
   * subclass call exactly.
   */
  protected OrderCheckOutBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, LinearLayout paramLinearLayout, TwinklingRefreshLayout paramTwinklingRefreshLayout, RelativeLayout paramRelativeLayout1, RelativeLayout paramRelativeLayout2, RelativeLayout paramRelativeLayout3, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, TextView paramTextView7, TextView paramTextView8, TextView paramTextView9) {
    super(paramObject, paramView, paramInt);
    this.refreshLayout = paramTwinklingRefreshLayout;
    this.orderTotalText = paramTextView4;
    this.addressText = paramTextView5;
    this.phoneText = paramTextView6;
    // The seventh and ninth text views are taken but not stored.
    this.priceText = paramTextView8;
  }
  
  /**
   * Implementations store the response and request a rebind.
   */
  public abstract void setOrderCheckOut(OrderCheckOutResponseBean paramOrderCheckOutResponseBean);
  
  public abstract void setOrderNo(String paramString);
}
