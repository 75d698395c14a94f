/*
 * Keeps the data binding of a row next to its view, so an adapter fills the row through the
 * binding instead of finding views.
 */
package com.weldaza.winemarket.ui.common.view;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.common.model.ViewEntry;

/**
 * Holder of one data-bound row; T is the entry type shown in it, B the binding of its layout.
 */
public class BindingViewHolder<T extends ViewEntry, B extends ViewDataBinding> extends CommonViewHolder {

    public final B binding;

    public BindingViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
