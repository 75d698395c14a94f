/*
 * Gives the wait-for-delivery order detail's subclass a fixed set of views. Nine text views become
 * public final fields, and mOrderItem holds the order being shown. Only the first three
 * constructor arguments reach the superclass; the views are kept or dropped according to their
 * position.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.ui.order.model.OrderItem;

/**
 * Base binding for the order detail while waiting for delivery
 * (fragment_order_detail_wait_send). The texts filled from the order are kept as fields; icons,
 * dividers, labels and the goods list are passed but not kept.
 */
public abstract class OrderDetailBaseBinding extends ViewDataBinding {
    public final TextView addressText;
    public final TextView addressValue;
    public final TextView orderReceiverText;
    public final TextView orderPayText;
    public final TextView orderWaySendTime;
    public final TextView orderWaySendName;
    public final TextView orderWaySendNo;
    public final TextView ordreCreateTime;
    public final TextView ordreId;
    /**
     * Starts null and has no accessor here, so only a subclass sets or reads it.
     */
    protected OrderItem mOrderItem;

    /**
     * The parameter order is fixed by the subclass constructor call; same-typed views are told
     * apart only by their position.
     */
    protected OrderDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addressText
        , TextView addressValue
        , ImageView imageView
        , ImageView imageView2
        , View line1
        , View line2
        , TextView orderReceiverText
        , RecyclerView rvGoods
        , TextView textView
        , TextView orderPayText
        , TextView textView11
        , TextView orderWaySendTime
        , TextView orderWaySendName
        , TextView orderWaySendNo
        , TextView textView15
        , TextView textView16
        , TextView textView17
        , TextView textView5
        , TextView ordreCreateTime
        , TextView textView7
        , TextView textView8
        , TextView ordreId
        , TextView title
    ) {
        // Fields are assigned after the super call, each from the argument in its position. If
        // same-typed arguments are swapped in the subclass call, it still compiles but the wrong
        // views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.addressValue = addressValue;
        this.orderReceiverText = orderReceiverText;
        this.orderPayText = orderPayText;
        this.orderWaySendTime = orderWaySendTime;
        this.orderWaySendName = orderWaySendName;
        this.orderWaySendNo = orderWaySendNo;
        this.ordreCreateTime = ordreCreateTime;
        this.ordreId = ordreId;
    }
}
