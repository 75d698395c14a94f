/*
 * Writes order item fields and tip texts into the text views of an order detail screen. The
 * constructor maps 29 slots, clears the binding tags and calls markDirty to set the full-rebind
 * bit 0x10. The observed tips object (local field 0) raises 0x1, 0x4 or 0x8 through onChangeTips.
 * executeBindings then takes a snapshot of the bits, recomputes item strings when 0x2 or 0x10 is
 * set, and updates the title and subtitle separately under their own masks. The derived bits 0x20
 * and 0x40 exist only in the local copy for one pass.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.OrderDetailTips;
import com.weldaza.winemarket.ui.order.model.OrderItem;

import java.util.Date;

public class OrderDetailBinding2 extends OrderBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids looked up directly land in slots 13 to 28; slots 1 to 12 come from binding tags and slot
    // 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageView, 13);
    sViewsWithIds.put(R.id.imageView2, 14);
    sViewsWithIds.put(R.id.rv_goods, 15);
    sViewsWithIds.put(R.id.textView, 16);
    sViewsWithIds.put(R.id.textView5, 17);
    sViewsWithIds.put(R.id.textView8, 18);
    sViewsWithIds.put(R.id.line1, 19);
    sViewsWithIds.put(R.id.textView15, 20);
    sViewsWithIds.put(R.id.textView17, 21);
    sViewsWithIds.put(R.id.line11, 22);
    sViewsWithIds.put(R.id.tv_remark_lb, 23);
    sViewsWithIds.put(R.id.line2, 24);
    sViewsWithIds.put(R.id.price_container, 25);
    sViewsWithIds.put(R.id.line3, 26);
    sViewsWithIds.put(R.id.bottom_button_container, 27);
    sViewsWithIds.put(R.id.tv_refund, 28);
  }
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;
  /**
   * These are four bound views not held by OrderBaseBinding; the constructor fills them from slots
   * 10, 12, 8 and 9.
   */
  private final TextView addMoneyText;
  private final TextView payMethodText;
  private final TextView priceText;
  private final TextView minusMoneyText;

  public OrderDetailBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  private OrderDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0, which onFieldChange routes to
    // onChangeTips.
    super(bindingComponent, root, 1
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[27]
        , (ImageView) bindings[13]
        , (ImageView) bindings[14]
        , (View) bindings[19]
        , (View) bindings[22]
        , (View) bindings[24]
        , (View) bindings[26]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[25]
        , (RecyclerView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[17]
        , (TextView) bindings[6]
        , (TextView) bindings[18]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[11]
        , (TextView) bindings[28]
        , (TextView) bindings[7]
        , (TextView) bindings[23]
        );
    this.subTitleText.setTag(null);
    this.addressText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.addMoneyText = (TextView) bindings[10];
    addMoneyText.setTag(null);
    this.payMethodText = (TextView) bindings[12];
    payMethodText.setTag(null);
    this.priceText = (TextView) bindings[8];
    priceText.setTag(null);
    this.minusMoneyText = (TextView) bindings[9];
    minusMoneyText.setTag(null);
    this.receiverText.setTag(null);
    this.dateText.setTag(null);
    this.orderIdText.setTag(null);
    this.titleText.setTag(null);
    this.payPriceText.setTag(null);
    this.remarkText.setTag(null);
    setRootTag(root);
    markDirty();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
        // 0x10 is the full-rebind bit: it matches the item mask 0x12 and both tip masks 0x15 and
        // 0x19, so every view is rewritten.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTips((OrderDetailTips) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 means the whole tips object changed and sets 0x1, which both tip masks include; 37
   * sets 0x4, seen only by the title mask 0x15; 49 sets 0x8, seen only by the subtitle mask 0x19.
   * Returning true tells the framework to schedule a rebind.
   */
  private boolean onChangeTips(OrderDetailTips tips, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 37) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 49) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock; bits added during this pass survive for the next one,
    // while 0x20 and 0x40 below go only into the local copy.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OrderItem item = orderItem;
    OrderDetailTips tips = orderTips;
    // Bit 0x2 or 0x10 means the item-derived texts must be recomputed; otherwise every item value
    // below stays null, zero or false.
    long itemFlags = dirtyFlags & 0x12L;
    long orderId;
    String remark;
    boolean itemIsNull;
    String payPriceString;
    String freightString;
    String discountString;
    String totalPriceString;
    String address;
    CharSequence payMethodsText;
    Date createTime;
    if (itemFlags != 0) {
      float totalPrice = 0.0F;
      float vipDiscountMoney;
      float payPrice;
      float freight;
      if (item != null) {
        remark = item.getRemark();
        totalPrice = item.getTotalPrice();
        address = item.getAddress();
        vipDiscountMoney = item.getVipDiscountMoney();
        payMethodsText = item.getPayMethodsText();
        orderId = item.getId();
        createTime = item.getCreateTime();
        payPrice = item.getPayPrice();
        freight = item.getFreight();
      } else {
        // With no item the amounts fall back to 0 and are still formatted, so the price strings
        // are built from 0.
        orderId = 0L;
        remark = null;
        address = null;
        vipDiscountMoney = 0.0F;
        payMethodsText = null;
        createTime = null;
        payPrice = 0.0F;
        freight = 0.0F;
      }
      itemIsNull = item == null;
      if (itemFlags != 0) {
        // 0x40: no order item, 0x20: receiver line has to be built
        if (itemIsNull) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
      totalPriceString = priceText.getResources().getString(R.string.price, totalPrice);
      discountString = minusMoneyText.getResources().getString(R.string.miuns_money_flag, vipDiscountMoney);
      payPriceString = payPriceText.getResources().getString(R.string.float_string, payPrice);
      freightString = addMoneyText.getResources().getString(R.string.add_money_flag, freight);
    } else {
      orderId = 0L;
      address = null;
      payPriceString = null;
      freightString = null;
      remark = null;
      payMethodsText = null;
      discountString = null;
      createTime = null;
      itemIsNull = false;
      totalPriceString = null;
    }
    String title;
    String subTitle;
    // Example: tips field 37 changes and dirtyFlags is 0x4; 0x1d matches and 0x19 does not, so the
    // subtitle stays null and only the title is read.
    if ((dirtyFlags & 0x1dL) != 0) {
      if ((dirtyFlags & 0x19L) != 0 && tips != null) {
        subTitle = tips.getSub_title();
      } else {
        subTitle = null;
      }
      if ((dirtyFlags & 0x15L) != 0 && tips != null) {
        title = tips.getTitle();
      } else {
        title = null;
      }
    } else {
      subTitle = null;
      title = null;
    }
    String receiverString;
    // Receiver and phone are joined into one formatted line only when 0x20 was set above, that is,
    // when the item is present.
    if ((dirtyFlags & 0x20L) != 0) {
      String tel;
      String receiver;
      if (item != null) {
        tel = item.getTel();
        receiver = item.getReceiver();
      } else {
        receiver = null;
        tel = null;
      }
      receiverString = receiverText.getResources().getString(R.string.order_detail_name_and_phone, receiver, tel);
    } else {
      receiverString = null;
    }
    // With item bits set and no item, the receiver text becomes an empty string rather than null;
    // without item bits it is null and is not written below.
    long itemDirty = 0x12L & dirtyFlags;
    if (itemDirty != 0) {
      if (itemIsNull) {
        receiverString = "";
      }
    } else {
      receiverString = null;
    }
    // Each group of views is written only when its own bits are set, so a change to the tips alone
    // leaves the item views untouched.
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.subTitleText, subTitle);
    }
    if (itemDirty != 0) {
      TextViewBindingAdapter.setText(this.addressText, address);
      TextViewBindingAdapter.setText(this.addMoneyText, freightString);
      TextViewBindingAdapter.setText(this.payMethodText, payMethodsText);
      TextViewBindingAdapter.setText(this.priceText, totalPriceString);
      TextViewBindingAdapter.setText(this.minusMoneyText, discountString);
      TextViewBindingAdapter.setText(this.receiverText, receiverString);
      ViewBindingAdapters.setDate(this.dateText, createTime, false, null);
      // orderId is 0 when there is no item, before ValueFormatKt.toStringOrEmpty converts it.
      TextViewBindingAdapter.setText(this.orderIdText, ValueFormatKt.toStringOrEmpty(orderId));
      TextViewBindingAdapter.setText(this.payPriceText, payPriceString);
      TextViewBindingAdapter.setText(this.remarkText, remark);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, title);
    }
  }
}
