// Stand-in for com.chad.library.adapter.base.BaseViewHolder (BaseRecyclerViewAdapterHelper 2.x),
// written for this project from how the app uses it; not the library's code.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder that {@link BaseQuickAdapter} creates for every row. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * This stub has none of the library's view helpers, such as getView and setText.
     */
    public BaseViewHolder(View view) {
        super(view);
    }
}
