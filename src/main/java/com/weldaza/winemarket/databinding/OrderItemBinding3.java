/*
 * Abstract binding for an order layout. It exposes the root, the product container and sixteen
 * text views as public final fields, and keeps the bound button, date, remark, total and price in
 * protected fields. Getters return those fields directly, while every setter is abstract, so a
 * concrete binding can store the value, mark its own dirty bits and schedule a rebind. setExtra
 * has no matching field or getter here.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.OrderButton;

import java.util.Date;

public abstract class OrderItemBinding3 extends ViewDataBinding {
  public final TextView buyAgainView;

  public final TextView cancelRefundView;

  public final TextView changeHideView;

  public final TextView commentView;

  public final TextView dateView;

  public final TextView deleteView;

  public final TextView exListView;

  public final TextView goCommentView;

  public final TextView hideWineView;

  public final TextView inputExNoView;

  public final LinearLayout orderRoot;

  public final TextView payView;

  public final TextView priceView;

  public final LinearLayout productContainer;

  public final TextView receiveView;

  public final TextView remarkView;

  public final TextView returnWineView;

  public final TextView tempStorageView;

  /**
   * Written only by subclass setters; reading them through the getters never triggers a rebind.
   */
  protected OrderButton mButton;

  protected Date mDate;

  protected CharSequence mRemark;

  /**
   * Defaults to 0, and mPrice to 0.0f, until the matching setter runs.
   */
  protected int mTotal;

  protected float mPrice;

  /**
   * The parameter order differs from the field declaration order, so subclasses must pass views in
   * this order, with orderRoot first and priceView last.
   */
  protected OrderItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout orderRoot, LinearLayout productContainer, TextView changeHideView,
      TextView returnWineView, TextView buyAgainView, TextView cancelRefundView,
      TextView dateView, TextView deleteView, TextView goCommentView, TextView payView,
      TextView hideWineView, TextView inputExNoView, TextView receiveView, TextView commentView,
      TextView exListView, TextView remarkView, TextView tempStorageView, TextView priceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderRoot = orderRoot;
    this.productContainer = productContainer;
    this.changeHideView = changeHideView;
    this.returnWineView = returnWineView;
    this.buyAgainView = buyAgainView;
    this.cancelRefundView = cancelRefundView;
    this.dateView = dateView;
    this.deleteView = deleteView;
    this.goCommentView = goCommentView;
    this.payView = payView;
    this.hideWineView = hideWineView;
    this.inputExNoView = inputExNoView;
    this.receiveView = receiveView;
    this.commentView = commentView;
    this.exListView = exListView;
    this.remarkView = remarkView;
    this.tempStorageView = tempStorageView;
    this.priceView = priceView;
  }

  public OrderButton getButton() {
    return mButton;
  }

  public abstract void setButton(OrderButton button);

  public Date getDate() {
    return mDate;
  }

  public abstract void setDate(Date date);

  public abstract void setExtra(long extra);

  public float getPrice() {
    return mPrice;
  }

  public abstract void setPrice(float price);

  public CharSequence getRemark() {
    return mRemark;
  }

  public abstract void setRemark(CharSequence remark);

  public int getTotal() {
    return mTotal;
  }

  public abstract void setTotal(int total);
}
