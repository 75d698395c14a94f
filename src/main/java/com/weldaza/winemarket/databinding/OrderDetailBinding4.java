/*
 * Shows an order's details. executeBindings reads mOrderItem, held by OrderDetailBaseBinding, and
 * writes its address, receiver and phone, payment name, express name and number, creation time,
 * paid price and id to ten TextViews. The layout has 26 slots: 12 to 25 are found by view id and 0
 * to 11 come from tags. The constructor passes 23 of them to the superclass in its parameter
 * order. No setter here sets bit 0x1, so markDirty's bit 0x2 is what drives a full rebind.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class OrderDetailBinding4 extends OrderDetailBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These slot numbers must agree with the casts in the private constructor, and the 26 given to
   * mapBindings must stay one more than the largest slot, 25.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imageView, 12);
    sViewsWithIds.put(R.id.title, 13);
    sViewsWithIds.put(R.id.imageView2, 14);
    sViewsWithIds.put(R.id.rv_goods, 15);
    sViewsWithIds.put(R.id.textView, 16);
    sViewsWithIds.put(R.id.textView5, 17);
    sViewsWithIds.put(R.id.textView8, 18);
    sViewsWithIds.put(R.id.textView7, 19);
    sViewsWithIds.put(R.id.textView11, 20);
    sViewsWithIds.put(R.id.line1, 21);
    sViewsWithIds.put(R.id.textView15, 22);
    sViewsWithIds.put(R.id.textView17, 23);
    sViewsWithIds.put(R.id.line2, 24);
    sViewsWithIds.put(R.id.textView16, 25);
  }

  private final LinearLayout mboundView0;

  private final FrameLayout mboundView1;

  /**
   * Slot 11, kept in this class and set here rather than by the superclass.
   */
  private final TextView priceText;

  /**
   * Starts at -1 so every bit is pending, and the first executeBindings fills all views.
   */
  private long mDirtyFlags = -1L;

  public OrderDetailBinding4(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }

  private OrderDetailBinding4(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[12], (android.widget.ImageView) bindings[14], (android.view.View) bindings[21], (android.view.View) bindings[24], (android.widget.TextView) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[13]);
    this.addressText.setTag(null);
    this.addressValue.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.priceText = (android.widget.TextView) bindings[11];
    this.priceText.setTag(null);
    this.orderReceiverText.setTag(null);
    this.orderPayText.setTag(null);
    this.orderWaySendTime.setTag(null);
    this.orderWaySendName.setTag(null);
    this.orderWaySendNo.setTag(null);
    this.ordreCreateTime.setTag(null);
    this.ordreId.setTag(null);
    setRootTag(root);
    markDirty();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a rebind requested meanwhile is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String orderItemExpressName = null;
    java.lang.String orderItemAddress = null;
    java.lang.String payName = null;
    float orderItemPayPrice = 0;
    java.lang.String priceJavaLangObjectOrderItemPayPrice = null;
    java.lang.String orderItemTel = null;
    java.lang.String orderItemExpressNo = null;
    long orderItemId = 0;
    java.util.Date orderItemCreateTime = null;
    com.weldaza.winemarket.ui.order.model.OrderItem orderItem = mOrderItem;
    java.lang.String nameAndPhone = null;
    java.lang.String orderItemReceiver = null;

    // Both formatted strings come from string resources: order_detail_name_and_phone takes the
    // receiver and then the tel, and price takes the float pay price. Each resource's placeholders
    // must match those types and that order.
    if ((dirtyFlags & 0x3L) != 0) {



        // With no order the locals keep their defaults: id 0, price 0, and null strings and date.
        // These are still formatted and set below.
        if (orderItem != null) {
          // read orderItem.tel
          orderItemTel = orderItem.getTel();
          // read orderItem.receiver
          orderItemReceiver = orderItem.getReceiver();
          // read orderItem.expressName
          orderItemExpressName = orderItem.getExpressName();
          // read orderItem.id
          orderItemId = orderItem.getId();
          // read orderItem.expressNo
          orderItemExpressNo = orderItem.getExpressNo();
          // read orderItem.address
          orderItemAddress = orderItem.getAddress();
          // read orderItem.createTime
          orderItemCreateTime = orderItem.getCreateTime();
          // read orderItem.payPrice
          orderItemPayPrice = orderItem.getPayPrice();
          // read orderItem.payName
          payName = orderItem.getPayName();
        }


        // read @string/order_detail_name_and_phone
        nameAndPhone = orderReceiverText.getResources().getString(R.string.order_detail_name_and_phone, orderItemReceiver, orderItemTel);
        // read @string/price
        priceJavaLangObjectOrderItemPayPrice = priceText.getResources().getString(R.string.price, orderItemPayPrice);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // addressText and addressValue both show the order's address.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, orderItemAddress);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressValue, orderItemAddress);
      // priceText is written with TextView.setText directly, unlike the other views, which go
      // through TextViewBindingAdapter.
      this.priceText.setText(priceJavaLangObjectOrderItemPayPrice);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderReceiverText, nameAndPhone);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderPayText, payName);
      // orderWaySendTime and ordreCreateTime both show createTime through setDate, so the send
      // time shown equals the creation time.
      ViewBindingAdapters.setDate(this.orderWaySendTime, orderItemCreateTime, false, null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderWaySendName, orderItemExpressName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderWaySendNo, orderItemExpressNo);
      ViewBindingAdapters.setDate(this.ordreCreateTime, orderItemCreateTime, false, null);
      // The id is a long, so it passes through ValueFormatKt.toStringOrEmpty before reaching
      // setText.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ordreId, ValueFormatKt.toStringOrEmpty(orderItemId));
    }
  }
}
