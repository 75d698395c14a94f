/*
 * Holds the views of one business row for a subclass to fill; this base class only stores
 * references to them and to the bound business. The five kept views come from fixed argument
 * positions in the constructor.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.BusinessBean;
import com.weldaza.winemarket.widget.CustomListView;

/**
 * Base binding for a business list row (item_businesslist): the logo and the four texts that the
 * row binds are kept as fields; the goods list, divider and "check more" row are passed but not
 * kept.
 */
public abstract class BusinessListBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the matching arguments; final, so they never change for
     * this binding.
     */
    public final ImageView logoImage;
    public final TextView titleText;
    public final TextView addressText;
    public final TextView priceText;
    public final TextView statusText;
    /**
     * This class has no accessor for it, and it stays null until a subclass assigns it.
     */
    protected BusinessBean mBusinessInfo;

    /**
     * The parameter order is fixed by the subclass constructor call; the four same-typed texts are
     * told apart only by their position.
     */
    protected BusinessListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout clBusiness
        , CustomListView clvGoods
        , ImageView logoImage
        , View line2
        , LinearLayout rlCheckMore
        , TextView titleText
        , TextView addressText
        , TextView priceText
        , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.addressText = addressText;
        this.priceText = priceText;
        this.statusText = statusText;
    }
}
