/*
 * onDrawOver runs on each frame. It maps the first visible position to the same index in
 * goodsList, draws that entry's title through drawHeader, and compares the entry's tag with
 * lastTag so that only changes are reported to the listener.
 */
package com.weldaza.winemarket.ui.goodslist;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.Goods_list;
import com.weldaza.winemarket.ui.business.detail.OnCategorySelectedListener;

import java.util.List;

/**
 * Pins the category title of the first visible goods row over the list (the next title pushes it
 * up) and tells the listener when the category at the top changes. A row's tag is its category
 * index.
 */
public class GoodsSectionDecoration extends RecyclerView.ItemDecoration {

    private final LayoutInflater inflater;

    private final int headerHeight;

    /**
     * Must hold one entry per adapter row in the same order, since positions index it directly.
     */
    private List<Goods_list> goodsList;

    private OnCategorySelectedListener listener;

    /**
     * Starts empty, so the first non-empty tag always triggers a report.
     */
    private String lastTag = "";

    public GoodsSectionDecoration(Context context, List<Goods_list> goodsList) {
        this.goodsList = goodsList;
        this.inflater = LayoutInflater.from(context);
        // 36dp in pixels; at density 3 that is 108.
        this.headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                context.getResources().getDisplayMetrics());
    }

    public void setGoodsList(List<Goods_list> goodsList) {
        // Takes effect on the next draw; nothing is redrawn here.
        this.goodsList = goodsList;
    }

    public void setCategoryListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (goodsList == null || goodsList.isEmpty()) return;
        // Other layout managers get no header.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        // This row may be partly scrolled off, but it still counts as the top row.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0 || position >= goodsList.size()) return;
        Goods_list top = goodsList.get(position);
        String tag = top.getTag();

        // The next row of another category pushes the pinned title up.
        boolean shifted = false;
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        // holder is null when the row is not laid out, and the last row has no next row; in both
        // cases the header stays in place.
        if (holder != null && position + 1 < goodsList.size()
                && !TextUtils.equals(tag, goodsList.get(position + 1).getTag())) {
            View child = holder.itemView;
            int bottom = child.getTop() + child.getHeight();
            // Example with a headerHeight of 108: a top row ending at 40px translates the header
            // by -68, so its bottom meets the row's bottom.
            if (bottom < headerHeight) {
                c.save();
                shifted = true;
                c.translate(0, bottom - headerHeight);
            }
        }
        drawHeader(parent, c, titleOf(top));
        // Undoes only the push translation; drawHeader saves and restores its own.
        if (shifted) c.restore();

        if (!TextUtils.isEmpty(tag) && !TextUtils.equals(tag, lastTag)) {
            // Updated before parsing, so a non-numeric tag is logged once and not retried on each
            // frame.
            lastTag = tag;
            if (listener != null) {
                try {
                    listener.onCategorySelected(Integer.parseInt(tag), false);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String titleOf(Goods_list item) {
        // Falls back to the item's name when it has no category name.
        return TextUtils.isEmpty(item.getCate_name()) ? item.getName() : item.getCate_name();
    }

    private void drawHeader(RecyclerView parent, Canvas c, String title) {
        // A new header view is inflated on every frame and thrown away after drawing.
        View header = inflater.inflate(R.layout.item_title, parent, false);
        TextView titleView = header.findViewById(R.id.tv_title);
        titleView.setText(title);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed height in item_title wins; otherwise headerHeight is used.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
        header.measure(widthSpec, heightSpec);
        header.layout(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getPaddingLeft() + header.getMeasuredWidth(),
                parent.getPaddingTop() + header.getMeasuredHeight());
        c.save();
        // View.draw paints at the canvas origin whatever layout position was set, so the canvas is
        // moved to the padded corner first.
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop());
        header.draw(c);
        c.restore();
    }
}
