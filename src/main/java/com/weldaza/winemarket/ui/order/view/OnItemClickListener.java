/*
 * Row-click callback typed by the adapter's ViewHolder, so the listener gets the adapter back with
 * its own holder type and can read the clicked item from it.
 */
package com.weldaza.winemarket.ui.order.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row clicks of a RecyclerView adapter: the adapter passes the clicked view, the row's current
 * layout position and itself, so the listener reads the item from the adapter.
 */
public interface OnItemClickListener<VH extends RecyclerView.ViewHolder> {

    void onItemClick(View view, int position, RecyclerView.Adapter<VH> adapter);
}
