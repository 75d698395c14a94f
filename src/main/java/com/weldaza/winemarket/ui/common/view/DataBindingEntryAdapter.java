/*
 * Turns ViewEntryAdapter into a data-binding adapter: onCreateViewHolder asks createBinding for a
 * binding and wraps it in a BindingViewHolder, and onBindViewHolder hands the entry and that
 * binding to bindItem.
 */
package com.weldaza.winemarket.ui.common.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.common.model.ViewEntry;

/**
 * ViewEntryAdapter whose rows are data-bound layouts: subclasses inflate the binding for a view
 * type in createBinding and fill it from the entry in bindItem.
 */
public abstract class DataBindingEntryAdapter<T extends ViewEntry, B extends ViewDataBinding>
        extends ViewEntryAdapter<T, BindingViewHolder<T, B>> {

    /**
     * Inflates the binding of one row; it is not attached to parent.
     */
    protected abstract B createBinding(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract void bindItem(T item, B binding);

    @NonNull
    @Override
    public BindingViewHolder<T, B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context carries its theme, so inflated rows are styled like the list.
        B binding = createBinding(LayoutInflater.from(parent.getContext()), parent, viewType);
        return new BindingViewHolder<>(binding);
    }

    /**
     * Binds the entry at position and applies the binding at once, so the row is complete when
     * it is laid out.
     */
    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<T, B> holder, int position) {
        bindItem(getItems().get(position), holder.binding);
        // Without this the bound values would only be applied on the next frame, and a recycled
        // row could be measured with the old entry's data.
        holder.binding.executePendingBindings();
    }
}
