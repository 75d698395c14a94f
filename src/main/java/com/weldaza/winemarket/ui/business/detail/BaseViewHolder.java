/*
 * Base row holder that forwards a click anywhere on its row to the listener as the clicked view's
 * id and the row's adapter position; subclasses fill their views in bind.
 */
package com.weldaza.winemarket.ui.business.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected OnItemClickListener listener;

    public BaseViewHolder(View itemView, int viewType, OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at construction, so it stays correct
                // after the holder is recycled to another row.
                BaseViewHolder.this.listener.onItemClick(v.getId(), getAdapterPosition());
            }
        });
    }

    public abstract void bind(T t, int position);
}
