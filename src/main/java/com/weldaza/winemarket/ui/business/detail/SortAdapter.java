/*
 * Adapter for a sort list that uses one row layout and highlights a single selected row.
 * selectedPosition starts at 0, so the first row is highlighted until setSelectedPosition is
 * called. That call rebinds every row, so the previous row loses its highlight and the new one
 * gains it.
 */
package com.weldaza.winemarket.ui.business.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.weldaza.winemarket.R;

import java.util.List;

public class SortAdapter extends BaseGoodAdapter<BusinessBean> {

    /**
     * Compared against each bound position; a value outside the list highlights no row.
     */
    private int selectedPosition;

    public SortAdapter(Context context, List<BusinessBean> items, OnItemClickListener listener) {
        super(context, items, listener);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_sort_list;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new SortViewHolder(view, viewType, listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private class SortViewHolder extends BaseViewHolder<BusinessBean> {

        /**
         * Refers to the same view as the inherited itemView, kept in a private field.
         */
        private View itemView;

        private TextView nameText;

        SortViewHolder(View itemView, int viewType, OnItemClickListener listener) {
            super(itemView, viewType, listener);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.tv_sort);
        }

        @Override
        public void bind(BusinessBean item, int position) {
            nameText.setText(item.getTitle());
            // Both branches set the background, text color and typeface, so a recycled holder
            // never keeps the other state's styling.
            if (position == selectedPosition) {
                itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                nameText.setTextColor(Color.parseColor("#E62129"));
                nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                nameText.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
