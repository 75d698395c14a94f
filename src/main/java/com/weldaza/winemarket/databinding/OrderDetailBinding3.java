/*
 * Declares the view fields of an order detail screen and its two inputs, mOrderItem and
 * mOrderStatus, which OrderDetailBindingImpl reads when it binds. The constructor receives
 * twenty-three views in a fixed order and stores eight of them as public fields; the rest are not
 * kept.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.ui.order.model.OrderItem;

public abstract class OrderDetailBinding3 extends ViewDataBinding {
  public final TextView addressText;

  public final View divider;

  public final TextView receiverText;

  public final TextView timeText;

  public final TextView orderNoText;

  public final TextView payPriceText;

  public final TextView remarkText;

  public final TextView remarkDivider;

  /**
   * OrderDetailBindingImpl derives every order view from this; when it is null, the amounts are
   * formatted from 0f, the texts are null and the receiver line is empty.
   */
  protected OrderItem mOrderItem;

  /**
   * Written unchanged to the status view whenever the status bit or the full-rebind bit is dirty.
   */
  protected String mOrderStatus;

  /**
   * Arguments are positional: OrderDetailBindingImpl passes bindings[3] as addressText,
   * bindings[8] as divider and bindings[12] as payPriceText, so reordering these parameters
   * assigns views to the wrong fields without any error.
   */
  protected OrderDetailBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText, ImageView imageView, ImageView imageView2, View line1, View line11,
      View divider, View line3, TextView receiverText, LinearLayout priceContainer,
      RecyclerView rvGoods, TextView textView, TextView textView15, TextView textView17,
      TextView textView5, TextView timeText, TextView textView8, TextView orderNoText,
      TextView textView2, TextView tvCancelOrder, TextView tvGoPay, TextView payPriceText,
      TextView remarkText, TextView remarkDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.divider = divider;
    this.receiverText = receiverText;
    this.timeText = timeText;
    this.orderNoText = orderNoText;
    this.payPriceText = payPriceText;
    this.remarkText = remarkText;
    this.remarkDivider = remarkDivider;
  }
}
