// Stand-in for com.chad.library.adapter.base.BaseMultiItemQuickAdapter
// (BaseRecyclerViewAdapterHelper 2.x), written for this project from how the app uses it; not the
// library's code.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A {@link BaseQuickAdapter} whose items pick their layout: each item's getItemType() is its view
 * type, and {@link #addItemType} registers the layout for a type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Registers the layout that rows of the given item type inflate. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item == null ? 0 : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, -1);
        // An unregistered type throws IllegalStateException here. The library instead looks up its
        // not-found layout id and fails when it inflates that id.
        if (layoutResId == -1) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
