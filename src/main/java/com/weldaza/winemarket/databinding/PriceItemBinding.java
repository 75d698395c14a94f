/*
 * Abstract binding base for a price row that holds a Float price for its subclass to set through
 * setPrice. Of the twelve views its constructor receives, only priceText is stored as a public
 * field.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PriceItemBinding extends ViewDataBinding {

    /**
     * Boxed Float, so it stays null until a value is assigned.
     */
    protected Float mPrice;
    public final TextView priceText;

    protected PriceItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView extraIcon
            , ImageView icon
            , View line
            , LinearLayout line3
            , RelativeLayout rlAdd
            , RelativeLayout rlMinus
            , RelativeLayout rlQuantity
            , TextView saleNumText
            , TextView tag
            , TextView priceText
            , TextView textItem
            , TextView yxbPrefix
    ) {
        super(bindingComponent, root, localFieldCount);
        this.priceText = priceText;
    }
    public abstract void setPrice(Float price);

}
