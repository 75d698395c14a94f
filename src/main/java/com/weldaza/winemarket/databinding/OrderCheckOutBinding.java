/*
 * Abstract base binding for the checkout screen that carries two bound values, an
 * OrderCheckOutResponseBean and an order number string. A subclass stores each through its
 * abstract setter and the getters return the stored fields. The constructor receives eighteen
 * views after the standard arguments.
 */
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
 * Base binding for the order checkout screen; only six of its views are kept as fields.
 */
public abstract class OrderCheckOutBinding extends ViewDataBinding {
  public final TextView priceView;
  
  /**
   * Null until a subclass's setOrderCheckOut assigns it.
   */
  protected OrderCheckOutResponseBean mOrderCheckOut;
  
  public final TextView payTimeoutView;
  
  /**
   * Null until a subclass's setOrderNo assigns it.
   */
  protected String mOrderNo;
  
  public final TextView wineValueView;
  
  public final TextView payTitleView;
  
  public final TextView needWineView;
  
  public final TwinklingRefreshLayout refreshLayout;
  
  /**
   * Kept are the refresh layout and text views 4 to 8; the four image views, the linear layout,
   * the three relative layouts and text views 1 to 3 are not stored.
   */
  protected OrderCheckOutBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, LinearLayout paramLinearLayout, TwinklingRefreshLayout paramTwinklingRefreshLayout, RelativeLayout paramRelativeLayout1, RelativeLayout paramRelativeLayout2, RelativeLayout paramRelativeLayout3, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, TextView paramTextView7, TextView paramTextView8, TextView paramTextView9) {
    super(paramObject, paramView, paramInt);
    this.refreshLayout = paramTwinklingRefreshLayout;
    // Text views 4 to 7 become the pay-timeout, price, wine-value and pay-title views in that
    // order.
    this.payTimeoutView = paramTextView4;
    this.priceView = paramTextView5;
    this.wineValueView = paramTextView6;
    this.payTitleView = paramTextView7;
    // The ninth text view is taken but not stored.
    this.needWineView = paramTextView8;
  }
  
  public OrderCheckOutResponseBean getOrderCheckOut() {
    return mOrderCheckOut;
  }
  
  public abstract void setOrderCheckOut(OrderCheckOutResponseBean paramOrderCheckOutResponseBean);
  
  public String getOrderNo() {
    return mOrderNo;
  }
  
  public abstract void setOrderNo(String paramString);
}
