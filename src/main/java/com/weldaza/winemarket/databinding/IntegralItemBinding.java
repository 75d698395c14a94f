/*
 * Abstract binding base that holds one MyIntergralListItem as mItem for its subclass and leaves
 * setItem to that subclass; it keeps no view references.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.MyIntergralListItem;

public abstract class IntegralItemBinding extends ViewDataBinding {

    protected MyIntergralListItem mItem;

    protected IntegralItemBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public MyIntergralListItem getItem() {
        return mItem;
    }

    public abstract void setItem(MyIntergralListItem item);

}
