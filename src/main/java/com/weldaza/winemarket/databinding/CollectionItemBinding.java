/*
 * Abstract binding for a collection list row. It exposes image, title, price and count views as
 * public fields, and holds a CollectionBusinessBean that a subclass applies to those views through
 * setBusiness.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.CollectionBusinessBean;

public abstract class CollectionItemBinding extends ViewDataBinding {
    public final android.widget.ImageView imageView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView countText;
    /**
     * Stays null until a subclass assigns it. getBusiness returns it as stored.
     */
    protected CollectionBusinessBean business;
    
    protected CollectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.ImageView imageView2
        , android.widget.TextView titleText
        , android.widget.TextView priceText
        , android.widget.TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleText = titleText;
        this.priceText = priceText;
        this.countText = countText;
    }

    public CollectionBusinessBean getBusiness() {
        return business;
    }

    public abstract void setBusiness(CollectionBusinessBean business);
}
