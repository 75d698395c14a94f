/*
 * Item decoration that draws a pinned category title over the top of a linear RecyclerView of
 * ShopGood entries and reports category changes. Each frame it takes the first visible item,
 * inflates a new title view, fills in that item's category name and draws it at the list's padded
 * top. Near a section boundary it shifts the title upward so the next title appears to push it
 * off. When the first visible item's tag differs from the last reported tag, the tag is parsed as
 * an integer id and passed to the listener.
 */
package com.weldaza.winemarket.ui.business.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.ShopGood;

import java.util.List;
import java.util.Objects;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static, so every instance shares it; setLastTag resets it. Because of the starting value, a
     * first visible tag of "0" is not reported until another tag has been seen.
     */
    private static String lastTag = "0";

    private LayoutInflater inflater;

    private List<ShopGood> goods;

    private OnCategorySelectedListener listener;

    private int headerHeight;

    StickyHeaderDecoration(Context context, List<ShopGood> goods) {
        this.goods = goods;
        Paint textPaint = new Paint();
        // For example, at a display density of 3, 36 dp gives 108 pixels.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources()
                .getDisplayMetrics());
        int textHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources()
                .getDisplayMetrics
                        ());
        textPaint.setTextSize(textHeight);
        textPaint.setAntiAlias(true);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        try {
            // This needs a LinearLayoutManager; any other manager, or none, throws, and the catch
            // below ends the frame without drawing.
            int position = ((LinearLayoutManager) Objects.requireNonNull(parent.getLayoutManager())).findFirstVisibleItemPosition();
            Log.d("pos--->", String.valueOf(position));
            ShopGood restaurantFood = goods.get(position);
            if (restaurantFood == null) {
                return;
            }
            String tag = restaurantFood.getTag();
            int itemType = restaurantFood.getItemType() == 1 ? 1 : 3;
            // The holder at the first visible position must already be laid out; a null holder
            // makes requireNonNull throw.
            View child = Objects.requireNonNull(parent.findViewHolderForLayoutPosition(position)).itemView;
            boolean flag = false;
            // When the next three items share the first item's tag, the section continues well
            // below the top, so the header is drawn without a shift.
            if (TextUtils.equals(goods.get(position).getTag(), goods.get(position + 1).getTag())
                    && TextUtils.equals(goods.get(position).getTag(), goods.get(position + 2).getTag())
                    && TextUtils.equals(goods.get(position).getTag(), goods.get(position + 3).getTag())) {
                flag = false;
            } else {
                tag = goods.get(position).getTag();
                Log.d("i---->", String.valueOf(child.getHeight() + child.getTop()));
                // Only a title row (type 1) at the top shifts the header. Once that row's bottom
                // edge rises above headerHeight, the canvas moves up by the difference. For
                // example, with headerHeight 108 and a bottom edge at 60, the translate is -48 px.
                if (itemType == 1 && child.getHeight() + child.getTop() < headerHeight) {
                    c.save();//保存画布当前的状态
                    flag = true;
                    c.translate(0, child.getHeight() + child.getTop() - headerHeight);//负数，所以是往上移动
                }
            }
            drawHeader(parent, position, c);
            // The restore pairs with the save above and runs only when the translate ran, so the
            // shift does not affect later drawing on the same canvas.
            if (flag)
                c.restore();//恢复画布到之前保存的状态
            Log.d("tag--->", tag + "VS" + lastTag);
            // An empty tag is never reported. A non-numeric tag makes Integer.valueOf throw after
            // lastTag has already changed, so that tag is not tried again until the tag changes.
            if (!TextUtils.equals(tag, lastTag) && !tag.isEmpty()) {
                lastTag = tag;
                Integer id = Integer.valueOf(tag);
                listener.onCategorySelected(id, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the header against the parent's padded size. MATCH_PARENT is measured exactly and
     * WRAP_CONTENT as at most that size. A fixed width is used as is, but a fixed height is
     * replaced by headerHeight. The header is then laid out at the padded top-left and drawn onto
     * c, where any translation set by onDrawOver gives its final offset.
     */
    private void drawHeader(RecyclerView parent, int pos, Canvas c) {
        // A new view is inflated on every call, so nothing from earlier frames carries over.
        View header = inflater.inflate(R.layout.item_title, parent, false);
        //更新数据
        TextView titleTextView = header.findViewById(R.id.tv_title);
        titleTextView.setText(goods.get(pos).getCate_name());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) header.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(layoutParams);
        }
        int widthSpec = 0;
        int heightSpec = 0;
        header.setLayoutParams(layoutParams);
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                    View.MeasureSpec.AT_MOST);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        }

        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            int height = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(),
                    View.MeasureSpec.AT_MOST);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft()
                + header.getMeasuredWidth(), parent.getPaddingTop() + header.getMeasuredHeight());
        header.draw(c);
    }

    public static void setLastTag(String lastTag) {
        StickyHeaderDecoration.lastTag = lastTag;
    }

    /**
     * Returns this so calls can be chained; the next frame reads from the new list.
     */
    public StickyHeaderDecoration setGoods(List<ShopGood> goods) {
        this.goods = goods;
        return this;
    }

    /**
     * The listener must be set before the first tag change, because onDrawOver calls it without a
     * null check.
     */
    void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }
}
