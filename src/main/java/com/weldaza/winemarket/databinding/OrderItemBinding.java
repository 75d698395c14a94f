/*
 * Declares the refund method chooser's single bindable value, an OrderItem, as a protected field
 * with an abstract setter. The subclass therefore decides how setting it triggers a rebind. Only
 * the three standard arguments reach the superclass.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.OrderItem;

/**
 * Base binding for the refund method chooser (activity_choose_refund_method): the two method rows,
 * their labels and the rules link (passed, not kept), and the order whose first goods entry the
 * header shows.
 */
public abstract class OrderItemBinding extends ViewDataBinding {
    protected OrderItem mOrderItem;

    protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout refundMethod1
        , ConstraintLayout refundMethod2
        , TextView showRules
        , TextView tv1
        , TextView tv2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setOrderItem(OrderItem orderItem);
}
