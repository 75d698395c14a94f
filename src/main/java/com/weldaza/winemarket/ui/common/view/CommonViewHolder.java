/*
 * Abstract RecyclerView view holder that only passes the item view up, serving as a common base
 * type.
 */
package com.weldaza.winemarket.ui.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CommonViewHolder extends RecyclerView.ViewHolder {
    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
