/*
 * Abstract binding for one shopping cart row. It exposes the row's root layout, icon, name, price,
 * count and subtotal views. It also holds a ShopCarBean and a Boolean selection state, each
 * applied by a subclass through its setter.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.ShopCarBean;

public abstract class ShopCarItemBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView nameText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView countText;
    public final android.widget.TextView subtotalText;
    protected ShopCarBean shopCar;
    /**
     * Because it is a boxed Boolean, isSelected returns null rather than false until a subclass
     * assigns it.
     */
    protected Boolean selected;

    /**
     * Thirteen views are passed and six are stored. A view's position among the same-typed
     * ImageView and TextView parameters decides which field it lands in.
     */
    protected ShopCarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView imageView2
        , android.widget.ImageView imageView3
        , android.widget.ImageView imageView4
        , android.widget.ImageView iconView
        , android.widget.ImageView imageView6
        , android.widget.ImageView imageView7
        , android.widget.TextView nameText
        , android.widget.TextView priceText
        , android.widget.TextView textView10
        , android.widget.TextView textView11
        , android.widget.TextView countText
        , android.widget.TextView subtotalText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.nameText = nameText;
        this.priceText = priceText;
        this.countText = countText;
        this.subtotalText = subtotalText;
    }

    public ShopCarBean getShopCar() {
        return shopCar;
    }

    public abstract void setShopCar(ShopCarBean shopCar);

    public Boolean isSelected() {
        return selected;
    }

    public abstract void setSelected(Boolean selected);
}
