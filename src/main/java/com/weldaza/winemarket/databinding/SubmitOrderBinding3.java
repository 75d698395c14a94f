/*
 * Abstract binding base for a submitted-order summary row. It keeps the container plus the
 * order-number, price, state and total text views as public final fields, and holds a protected
 * SubmitOrderBean with no getter or setter declared here.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.SubmitOrderBean;

public abstract class SubmitOrderBinding3 extends ViewDataBinding {
    /**
     * Starts null; only subclasses or same-package code can assign it.
     */
    protected SubmitOrderBean order;

    public final ConstraintLayout container;
    public final TextView orderNumText;
    public final TextView priceText;
    public final TextView stateText;
    public final TextView totalText;
    protected SubmitOrderBinding3(Object bindingComponent, View root, int localFieldCount,
                                  ConstraintLayout container, ImageView iconImage, ImageView arrowImage,
                                  TextView goodsFirstTitle, TextView orderNumText, TextView priceText,
                                  TextView stateText, TextView assist, TextView totalText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.orderNumText = orderNumText;
        this.priceText = priceText;
        this.stateText = stateText;
        this.totalText = totalText;
    }

}
