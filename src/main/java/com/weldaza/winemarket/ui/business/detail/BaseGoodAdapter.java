/*
 * Generic RecyclerView adapter base. Subclasses pick a layout resource per view type and build the
 * holder. This class inflates that layout into the parent and passes each list element and its
 * position to the holder's bind.
 */
package com.weldaza.winemarket.ui.business.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseGoodAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;

    protected LayoutInflater inflater;

    /**
     * Held by reference, so the row count and bindings follow later changes to the caller's list
     * once the adapter is notified.
     */
    protected List<T> items;

    protected OnItemClickListener listener;

    public BaseGoodAdapter(Context context, List<T> items, OnItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    protected abstract int getLayoutRes(int viewType);

    protected abstract BaseViewHolder createViewHolder(View view, int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView's default returns 0 for every position, so a subclass that doesn't override
        // this has a single view type.
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the inflated root gets layout params from it.
        return createViewHolder(inflater.inflate(getLayoutRes(viewType), parent, false), viewType);
    }
}
