/*
 * Binds the category rows of GoodsSortAdapter, a BaseGoodAdapter whose holders restyle themselves
 * against one selected index held by the adapter. Callers move the selection with
 * setSelectedPosition, which rebinds all rows so that both the old and the new selected row change
 * look.
 */
package com.weldaza.winemarket.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.GoodsCateListBean;
import com.weldaza.winemarket.ui.business.detail.BaseGoodAdapter;
import com.weldaza.winemarket.ui.business.detail.BaseViewHolder;
import com.weldaza.winemarket.ui.business.detail.OnItemClickListener;

import java.util.List;

/**
 * Left category list of the shop's goods page; the selected row is white with red bold text,
 * the others grey with normal text.
 */
public class GoodsSortAdapter extends BaseGoodAdapter<GoodsCateListBean> {

    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called; an
     * index outside the list selects no row.
     */
    private int selectedPosition;

    public GoodsSortAdapter(Context context, List<GoodsCateListBean> items, OnItemClickListener listener) {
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

    private class SortViewHolder extends BaseViewHolder<GoodsCateListBean> {

        private final TextView nameText;

        SortViewHolder(View itemView, int viewType, OnItemClickListener listener) {
            super(itemView, viewType, listener);
            // tv_sort is looked up once per holder and reused on every bind.
            nameText = itemView.findViewById(R.id.tv_sort);
        }

        /**
         * Both branches set the background, color and typeface because holders are reused;
         * otherwise a row last bound as selected would keep its selected style.
         */
        @Override
        public void bind(GoodsCateListBean item, int position) {
            nameText.setText(item.getName());
            if (position == selectedPosition) {
                itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                nameText.setTextColor(Color.parseColor("#E62129"));
                nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                nameText.setTextColor(Color.parseColor("#333333"));
                nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }
}
