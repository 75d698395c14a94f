/*
 * Abstract base for an order confirmation layout. Its constructor accepts the list, bottom bar,
 * address, price, pay, tips and coin views but stores none of them, passing only the component,
 * root and field count to ViewDataBinding.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OrderConfirmBinding extends ViewDataBinding {
    protected OrderConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llBottom
        , androidx.recyclerview.widget.RecyclerView rlvOneToFour
        , android.view.View title
        , android.widget.TextView tvBottomAddress
        , android.widget.TextView tvLargeactualprice
        , android.widget.TextView tvPay
        , android.widget.TextView tvTips
        , android.widget.TextView tvWinecoin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
