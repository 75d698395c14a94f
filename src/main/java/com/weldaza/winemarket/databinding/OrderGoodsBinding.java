/*
 * Abstract data-binding base for an order goods item. It keeps eight views (three images and five
 * text fields) as public final references, and holds a GoodsList and a SubmitOrderBean for
 * subclasses to bind. The constructor passes the component, root and local field count on to
 * ViewDataBinding, then stores the views.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.GoodsList;
import com.weldaza.winemarket.bean.SubmitOrderBean;

public abstract class OrderGoodsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvRemark;

    /**
     * Neither variable has a getter or setter in this class; subclasses and package code use the
     * protected fields directly.
     */
    protected GoodsList mGoodsList;

    protected SubmitOrderBean mOrderBean;

    protected OrderGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView ivFirst, ImageView ivSecond, ImageView ivThird, TextView tvName,
                                TextView tvCount, TextView tvPrice, TextView tvUnit,
                                TextView tvRemark,TextView tvSpare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.tvName = tvName;
        this.tvCount = tvCount;
        this.tvPrice = tvPrice;
        this.tvUnit = tvUnit;
        this.tvRemark = tvRemark;
    }
}
