/*
 * Adds dividers between the items of a vertical or horizontal RecyclerView list. getItemOffsets
 * reserves dividerSize pixels after items, and before the first one when includeFirst is set.
 * onDraw fills those strips with the theme's listDivider drawable when one exists, and with paint
 * rectangles once setDividerColor or setDividerSize has created the paints. The two draw methods
 * mirror each other: one places strips below children, the other to their right.
 */
package app.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * A one-attribute array, so obtainStyledAttributes returns the theme's listDivider at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    /**
     * Both paints stay null until ensurePaints runs, and each draw method skips the rectangle for
     * a null paint.
     */
    private Paint dividerPaint;
    private Paint backgroundPaint;
    /**
     * Strip thickness in pixels, shared by getItemOffsets and both draw methods, so the reserved
     * space and the drawn strip match.
     */
    private int dividerSize = 2;
    private int orientation;

    /** 是否在第一项前添加分割线 */
    private boolean includeFirst = true;
    /** 是否在最后一项后添加分割线 */
    private boolean includeLast = true;

    /**
     * When true, strips stop at the parent's padding along their length.
     */
    private boolean usePadding = true;

    /**
     * Amounts trimmed from each end of a strip; when either is positive, the untrimmed strip is
     * also filled with the background paint before the divider paint is drawn.
     */
    private int startOffset = 0;
    private int endOffset = 0;

    public LinearDividerDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("wrong args");
        }
        this.orientation = orientation;
        // getDrawable returns null when the theme defines no listDivider; recycle must follow so
        // the TypedArray is released.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Creates each paint only once, so later calls keep the colours already set.
     */
    private void ensurePaints() {
        if (dividerPaint == null) {
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            dividerPaint.setStyle(Paint.Style.FILL);
        }
        if (backgroundPaint == null) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            backgroundPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * 绘制线性布局横向分割线
     * @param c
     * @param parent
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = usePadding ? parent.getPaddingTop() : 0;
        final int bottom = parent.getMeasuredHeight() - (usePadding ? parent.getPaddingBottom() : 0);

        int childCount = parent.getChildCount();
        if (childCount == 0) return;
        // Index -1 adds a strip just before the first visible child, ending at its left edge;
        // every other strip starts at a child's right edge, including the last child's.
        for (int i = includeFirst ? -1 : 0; i < childCount; i++) {
            final int left, right;
            if (i == -1) {
                View headerView = parent.getChildAt(0);
                left = headerView.getLeft() - dividerSize;
            } else {
                View child = parent.getChildAt(i);
                left = child.getRight();
            }
            right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top + startOffset, right, bottom - endOffset);
                divider.draw(c);
            }

            if (backgroundPaint != null && (startOffset > 0 || endOffset > 0)) {
                c.drawRect(left, top, right, bottom, backgroundPaint);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top + startOffset, right, bottom - endOffset, dividerPaint);
            }
        }
    }


    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = usePadding ? parent.getPaddingLeft() : 0;
        final int right = parent.getMeasuredWidth() - (usePadding ? parent.getPaddingRight() : 0);

        int childCount = parent.getChildCount();
        if (childCount == 0) return;
        // Same loop as drawHorizontal, with top and bottom in place of left and right.
        for (int i = includeFirst ? -1 : 0; i < childCount; i++) {
            final int top, bottom;
            if (i == -1) {
                View headerView = parent.getChildAt(0);
                top = headerView.getTop() - dividerSize;
            } else {
                View child = parent.getChildAt(i);
                top = child.getBottom();
            }
            bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left + startOffset, top, right - endOffset, bottom);
                divider.draw(c);
            }
            if (backgroundPaint != null && (startOffset > 0 || endOffset > 0)) {
                c.drawRect(left, top, right, bottom, backgroundPaint);
            }
            if (dividerPaint != null) {
                c.drawRect(left + startOffset, top, right - endOffset, bottom, dividerPaint);
            }
        }
    }


    /**
     * 设置分隔线的颜色
     *
     * @param dividerColor
     */
    public void setDividerColor(int dividerColor) {
        ensurePaints();
        dividerPaint.setColor(dividerColor);
    }

    /**
     * 设置分隔线的厚度
     *
     * @param dividerSize
     */
    public void setDividerSize(int dividerSize) {
        // The new size drives both the gap reserved in getItemOffsets and the strip drawn in
        // onDraw.
        ensurePaints();
        this.dividerSize = dividerSize;
        dividerPaint.setStrokeWidth(dividerSize);
        backgroundPaint.setStrokeWidth(dividerSize);
    }

    public void setIncludeLast(boolean includeLast) {
        this.includeLast = includeLast;
    }

    public void setIncludeFirst(boolean includeFirst) {
        this.includeFirst = includeFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int firstPaddingSize = includeFirst ? dividerSize : 0;
        int lastPaddingSize = includeLast ? dividerSize : 0;
        // Requires the RecyclerView to have an adapter set.
        int adapterCount = parent.getAdapter().getItemCount();
        // Position 0 is checked first, so a one-item list always gets a trailing gap even with
        // includeLast off. For example, a size of 4 with includeFirst set gives the first item a
        // leading gap of 4 and a trailing gap of 4.
        if (parent.getChildAdapterPosition(view) == 0) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, firstPaddingSize, 0, dividerSize);
            } else {
                outRect.set(firstPaddingSize, 0, dividerSize, 0);
            }
        } else if (parent.getChildAdapterPosition(view) == adapterCount - 1) {
            // Only the last adapter item depends on includeLast; every other item reserves
            // dividerSize after itself.
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, lastPaddingSize);
            } else {
                outRect.set(0, 0, lastPaddingSize, 0);
            }
        } else {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, dividerSize);
            } else {
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A vertical list needs horizontal strips between rows, which drawVertical draws.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Adds nothing beyond the base class, so all dividers come from onDraw, which draws
        // beneath the items.
        super.onDrawOver(c, parent, state);
    }

}
