/*
 * Holds the refund order detail's views for a subclass. Eight text views become public final
 * fields that callers can fill directly, and the protected order and tips fields hold the values
 * being shown. The superclass receives only the binding component, the root and the local field
 * count; every other constructor argument is matched by position or discarded. No accessors are
 * declared here, so how the order and tips reach their fields is left to the subclass.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.ui.order.model.OrderDetailTips;
import com.weldaza.winemarket.ui.order.model.OrderItem;

/**
 * Base binding for the refund order detail (fragment_order_detail_refund). The texts filled from
 * the order and its tips are kept as fields; icons, dividers, labels, the goods list and the
 * button rows are passed but not kept.
 */
public abstract class OrderBaseBinding extends ViewDataBinding {
    public final TextView subTitleText;
    public final TextView addressText;
    public final TextView receiverText;
    public final TextView dateText;
    public final TextView orderIdText;
    public final TextView titleText;
    public final TextView payPriceText;
    public final TextView remarkText;
    /**
     * Neither field has a getter or setter here; both stay null until a subclass assigns them.
     */
    protected OrderItem orderItem;
    protected OrderDetailTips orderTips;

    /**
     * The parameter order is fixed by the subclass constructor call; same-typed views are told
     * apart only by their position.
     */
    protected OrderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView subTitleText
        , TextView addressText
        , LinearLayout bottomButtonContainer
        , ImageView imageView
        , ImageView imageView2
        , View line1
        , View line11
        , View line2
        , View line3
        , TextView receiverText
        , LinearLayout priceContainer
        , RecyclerView rvGoods
        , TextView textView
        , TextView textView15
        , TextView textView17
        , TextView textView5
        , TextView dateText
        , TextView textView8
        , TextView orderIdText
        , TextView titleText
        , TextView payPriceText
        , TextView tvRefund
        , TextView remarkText
        , TextView tvRemarkLb
    ) {
        // Each field is taken from the argument in its own position. If two TextView arguments are
        // swapped in the subclass call, the code still compiles but fills the wrong field.
        super(_bindingComponent, _root, _localFieldCount);
        this.subTitleText = subTitleText;
        this.addressText = addressText;
        this.receiverText = receiverText;
        this.dateText = dateText;
        this.orderIdText = orderIdText;
        this.titleText = titleText;
        this.payPriceText = payPriceText;
        this.remarkText = remarkText;
    }
}
