/*
 * Fills an order detail layout from an OrderItem and a status string. Construction collects 28
 * views with mapBindings, keeps the views the bind step writes to, and calls markDirtyAndRebind so
 * the first executeBindings pass refreshes everything. Each pass takes and clears the dirty flags
 * under the lock, derives formatted amounts, a receiver line and a remark visibility from the
 * order, and writes only the views whose flag group is dirty. Mask 0x5 gates the status text and
 * 0x6 gates the order-derived views; both include the full-rebind bit 0x4.
 */
package com.weldaza.winemarket.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.OrderItem;

import java.util.Date;

public class OrderDetailBindingImpl extends OrderDetailBinding3  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 13 to 27 are filled from these ids, slot 0 is the root, and slots 1 to 12 are the
     * views the layout marks for binding.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 13);
        sViewsWithIds.put(R.id.title, 14);
        sViewsWithIds.put(R.id.imageView2, 15);
        sViewsWithIds.put(R.id.rv_goods, 16);
        sViewsWithIds.put(R.id.textView, 17);
        sViewsWithIds.put(R.id.textView5, 18);
        sViewsWithIds.put(R.id.textView8, 19);
        sViewsWithIds.put(R.id.line1, 20);
        sViewsWithIds.put(R.id.textView15, 21);
        sViewsWithIds.put(R.id.textView17, 22);
        sViewsWithIds.put(R.id.line11, 23);
        sViewsWithIds.put(R.id.price_container, 24);
        sViewsWithIds.put(R.id.line3, 25);
        sViewsWithIds.put(R.id.tv_cancel_order, 26);
        sViewsWithIds.put(R.id.tv_go_pay, 27);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView statusView;
    private final android.widget.TextView discountView;
    private final android.widget.TextView freightView;
    private final android.widget.TextView priceView;

    public OrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 28 slots: the root, twelve bound views and fifteen views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private OrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow OrderDetailBinding3's parameter list; for example,
        // bindings[5] becomes timeText and bindings[4] becomes orderNoText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Each bound view's tag is cleared once it has been captured, like the root's.
        this.addressText.setTag(null);
        this.divider.setTag(null);
        // The root and the status, discount, freight and price views are not fields of the base
        // class, so this class keeps them for executeBindings to write.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView = (android.widget.TextView) bindings[1];
        this.statusView.setTag(null);
        this.discountView = (android.widget.TextView) bindings[10];
        this.discountView.setTag(null);
        this.freightView = (android.widget.TextView) bindings[11];
        this.freightView.setTag(null);
        this.priceView = (android.widget.TextView) bindings[9];
        this.priceView.setTag(null);
        this.receiverText.setTag(null);
        this.timeText.setTag(null);
        this.orderNoText.setTag(null);
        this.payPriceText.setTag(null);
        this.remarkText.setTag(null);
        this.remarkDivider.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    public void markDirtyAndRebind() {
        synchronized (this) {
            // 0x4 is in both the 0x5 and 0x6 masks, so a full rebind refreshes the status view and
            // every order-derived view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String orderStatus = null;
        OrderItem orderItem = null;
        synchronized (this) {
            // The copy and the reset happen under one lock, so a bit set by another thread
            // afterwards stays in the field and triggers a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        orderStatus = this.mOrderStatus;
        orderItem = this.mOrderItem;
        String orderItemRemark = null;
        int remarkVisibility = 0;
        String orderItemAddress = null;
        long orderItemId = 0;
        boolean orderItemIsNull = false;
        Date orderItemCreateTime = null;
        String priceString = null;
        String discountString = null;
        String payPriceString = null;
        String freightString = null;
        String nameAndPhone = null;

        if ((dirtyFlags & 0x6L) != 0) {
            // These stay 0f when orderItem is null, so the amount strings are still formatted,
            // with zero, rather than skipped.
            float orderItemTotalPrice = 0f;
            float orderItemVipDiscountMoney = 0f;
            float orderItemPayPrice = 0f;
            float orderItemFreight = 0f;
            if (orderItem != null) {
                // read orderItem.remark
                orderItemRemark = orderItem.getRemark();
                // read orderItem.totalPrice
                orderItemTotalPrice = orderItem.getTotalPrice();
                // read orderItem.address
                orderItemAddress = orderItem.getAddress();
                // read orderItem.vipDiscountMoney
                orderItemVipDiscountMoney = orderItem.getVipDiscountMoney();
                // read orderItem.id
                orderItemId = orderItem.getId();
                // read orderItem.createTime
                orderItemCreateTime = orderItem.getCreateTime();
                // read orderItem.payPrice
                orderItemPayPrice = orderItem.getPayPrice();
                // read orderItem.freight
                orderItemFreight = orderItem.getFreight();
            }
            // Kept in a flag because the receiver line further down depends on it after the getter
            // block has finished.
            orderItemIsNull = orderItem == null;

            // Uses the same mask as the enclosing if, so it always holds here: a null order sets
            // bit 0x40 and a present one sets 0x20, in the local copy of the flags only.
            if ((dirtyFlags & 0x6L) != 0) {
                if (orderItemIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // TextUtils.isEmpty treats null and "" alike, so a null order and an order with an
            // empty remark both lead to View.GONE for the remark views.
            boolean remarkEmpty = TextUtils.isEmpty(orderItemRemark);
            // Each amount goes through a string resource that takes one float argument, and the
            // string is looked up through the Resources of the view that will show it.
            priceString = priceView.getResources().getString(R.string.price, orderItemTotalPrice);
            discountString = discountView.getResources().getString(R.string.miuns_money_flag, orderItemVipDiscountMoney);
            payPriceString = payPriceText.getResources().getString(R.string.float_string, orderItemPayPrice);
            freightString = freightView.getResources().getString(R.string.add_money_flag, orderItemFreight);
            if ((dirtyFlags & 0x6L) != 0) {
                // Bit 0x10 marks an empty remark and 0x8 a non-empty one; like 0x20 and 0x40,
                // these exist only in the local copy.
                dirtyFlags |= remarkEmpty ? 0x10L : 0x8L;
            }
            // the remark views are hidden when there is no remark
            remarkVisibility = remarkEmpty ? View.GONE : View.VISIBLE;
        }
        // Bit 0x20 is set above only for a non-null order, so the receiver and phone are read and
        // combined into order_detail_name_and_phone only when there is a real order.
        if ((dirtyFlags & 0x20L) != 0) {
            String orderItemTel = null;
            String orderItemReceiver = null;
            if (orderItem != null) {
                orderItemTel = orderItem.getTel();
                orderItemReceiver = orderItem.getReceiver();
            }
            nameAndPhone = receiverText.getResources().getString(R.string.order_detail_name_and_phone, orderItemReceiver, orderItemTel);
        }
        // For a null order, the receiver line becomes "" rather than the resource formatted with
        // two nulls. Outside the 0x6 case the value is not used, because receiverText is written
        // only under 0x6.
        if ((dirtyFlags & 0x6L) != 0) {
            if (orderItemIsNull) {
                nameAndPhone = "";
            }
        } else {
            nameAndPhone = null;
        }
        // 0x5 combines the status bit 0x1 with the full-rebind bit 0x4, so a status change updates
        // this view without touching the order views.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, orderStatus);
        }
        // With orderItem null, this block sets address and remark to null, the four amounts to
        // their resources formatted with 0f, the receiver to "", and divider, remarkText and
        // remarkDivider to GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, orderItemAddress);
            this.divider.setVisibility(remarkVisibility);
            TextViewBindingAdapter.setText(this.discountView, discountString);
            TextViewBindingAdapter.setText(this.freightView, freightString);
            TextViewBindingAdapter.setText(this.priceView, priceString);
            TextViewBindingAdapter.setText(this.receiverText, nameAndPhone);
            ViewBindingAdapters.setDate(this.timeText, orderItemCreateTime, false, null);
            TextViewBindingAdapter.setText(this.orderNoText, ValueFormatKt.toStringOrEmpty(orderItemId));
            TextViewBindingAdapter.setText(this.payPriceText, payPriceString);
            TextViewBindingAdapter.setText(this.remarkText, orderItemRemark);
            // divider, remarkText and remarkDivider share remarkVisibility, so the remark block
            // always shows or hides as one unit.
            this.remarkText.setVisibility(remarkVisibility);
            this.remarkDivider.setVisibility(remarkVisibility);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The superclass is given 0 local fields, so no observed field exists and no change ever
        // needs a rebind.
        return false;
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
