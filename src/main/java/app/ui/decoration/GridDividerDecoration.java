/*
 * Lays out a RecyclerView grid with a fixed column count and draws its dividers. getItemOffsets
 * spaces the items: every row after the first gets a top gap of the full vertical spacing, and
 * each column gets left and right insets precomputed in the constructor. onDraw paints a
 * background rectangle and then divider lines around each child. Lines sit half a spacing outside
 * each child's bounds, so they fall in the middle of the gaps, and they are batched into a
 * reusable float buffer drawn with one drawLines call. The edge flags, together with includeEdge,
 * decide which outer lines appear and whether lines stretch into the parent's padding.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * 背景颜色
     */
    private int backgroundColor = Color.TRANSPARENT;
    /**
     * 分割线颜色
     */
    private int dividerColor = 0xFFDDDDDD;
    /**
     * 分割线宽度
     */
    private int dividerWidth = 0;
    /**
     * 是否包含进入边界上
     */
    private boolean includeEdge = true;
    /** 为true时，非边缘位置及边角处不添加偏移值 */
    private boolean insetCorners = false;

    /** 上方是否包含边缘分割线 */
    private boolean drawTopEdge = true;
    /** 底部是否包含边缘分割线 */
    private boolean drawBottomEdge = true;
    /** 左侧是否包含边缘分割线 */
    private boolean drawLeftEdge = true;
    /** 右侧是否包含边缘分割线 */
    private boolean drawRightEdge = true;
    /** 上方添加偏移值 */
    private int topOffset = 0;
    /** 底部添加偏移值 */
    private int bottomOffset = 0;
    /** 左侧添加偏移值 */
    private int leftOffset = 0;
    /** 右侧添加偏移值 */
    private int rightOffset = 0;

    /** Buffer for the divider lines, 4 coords (x0, y0, x1, y1) per line. */
    private float[] lineBuffer = new float[4];

    /**
     * Filled over the parent's bounds at the start of every onDraw; it is transparent until
     * setBackgroundColor is called.
     */
    private Paint backgroundPaint;
    private Paint dividerPaint;

    /**
     * Positions map to a column as position % colCount; the constructor rejects values of 1 or
     * less.
     */
    private final int colCount;

    /**
     * One left/right pair per column, indexed as 2*col and 2*col+1; the constructor replaces this
     * array with one sized for colCount.
     */
    private int[] columnInsets = new int[2];

    private final int horizontalSpacing;
    private final int verticalSpacing;
    /**
     * The full vertical spacing, used as the top offset of every item outside the first row; the
     * two fields above hold half of each spacing.
     */
    private final int spacing;

    public GridDividerDecoration(int colCount, int horizontalSpacing, int verticalSpacing) {
        if (colCount <=1 ) throw new IllegalArgumentException("wrong args! colCount must larger than 1");
        this.colCount = colCount;
        this.spacing = verticalSpacing;

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setStyle(Paint.Style.FILL);

        // Halved because onDraw widens each child's rectangle by this amount on every side, which
        // puts a line halfway across a full gap.
        this.horizontalSpacing = horizontalSpacing/2;
        this.verticalSpacing = verticalSpacing/2;
        //设置列的margin
        float colPadding = horizontalSpacing / colCount;
        // colPadding comes from integer division before widening to float, so 10 px over 3 columns
        // gives 3. Each column's insets sum to (colCount-1)*colPadding, which keeps item widths
        // equal: with 3 columns and colPadding 3 the pairs are (0,6), (3,3) and (6,0), so each gap
        // between columns is 9 px.
        columnInsets = new int[colCount * 2];
        for (int i = 0; i < colCount; i++) {
            columnInsets[2 * i + 0] = (int) (i * colPadding);
            columnInsets[2 * i + 1] = (int) ((colCount - 1 - i) * colPadding);
        }
    }

    /**
     * Writes one segment into slot n of lineBuffer and returns n+1, the next free slot; the caller
     * must size the buffer for every slot it uses.
     */
    private int addLine(int n, int x0, int y0, int x1, int y1) {
        lineBuffer[n * 4 + 0] = x0;
        lineBuffer[n * 4 + 1] = y0;
        lineBuffer[n * 4 + 2] = x1;
        lineBuffer[n * 4 + 3] = y1;
        return n + 1;
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // onDraw reads the paint, not the field, so both are updated together.
        backgroundPaint.setColor(backgroundColor);
    }

    /**
     * 设置分割线颜色
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        dividerPaint.setColor(dividerColor);
    }

    /**
     * 设置是否包含边缘分割线
     */
    public void setIncludeEdge(boolean includeEdge) {
        // Only matters for an edge whose own draw flag is false: with both off, lines ending at
        // that edge are lengthened by the parent's padding on that side.
        this.includeEdge = includeEdge;
    }

    /**
     * 设置分割线宽度
     * @param width
     */
    public void setDividerWidth(int width) {
        dividerWidth = width;
        // A width of zero or less makes onDraw stop after painting the background.
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /** 是否绘制Bottom边缘,配合includeEdge使用 */
    public void setDrawBottomEdge(boolean drawBottomEdge) {
        this.drawBottomEdge = drawBottomEdge;
    }

    /** 是否绘制Left边缘,配合includeEdge使用 */
    public void setDrawLeftEdge(boolean drawLeftEdge) {
        this.drawLeftEdge = drawLeftEdge;
    }

    /** 是否绘制Right边缘,配合includeEdge使用 */
    public void setDrawRightEdge(boolean drawRightEdge) {
        this.drawRightEdge = drawRightEdge;
    }

    /** 是否绘制Top边缘,配合includeEdge使用 */
    public void setDrawTopEdge(boolean drawTopEdge) {
        this.drawTopEdge = drawTopEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // When the position is NO_POSITION, the offsets from the base call are kept unchanged.
        final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;

        // The first row gets no top gap, and no row gets a bottom gap, so the space between two
        // rows comes only from the lower row's top offset.
        if (position < colCount) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
        outRect.bottom = 0;
        // Column from position: with 3 columns, position 7 is column 1 and gets insets (3,3) when
        // colPadding is 3.
        final int col = position % colCount;
        outRect.left = columnInsets[2 * col + 0];
        outRect.right = columnInsets[2 * col + 1];
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int paddingLeft = parent.getPaddingLeft();
        int paddingTop = parent.getPaddingTop();
        int paddingRight = parent.getPaddingRight();
        int paddingBottom = parent.getPaddingBottom();

        // Drawn before the dividers so the lines sit on top of it.
        c.drawRect(parent.getLeft() - paddingLeft, parent.getTop() - paddingTop, parent.getRight() + paddingRight, parent.getBottom() + paddingBottom, backgroundPaint);

        if(dividerWidth <= 0) return;

        int count = parent.getChildCount();
        // Row count of the visible children and the index of the first child in the last row: 7
        // children in 3 columns give 3 rows and lineStart 6.
        int lineCount = (int) Math.ceil(count / (double) colCount);
        int lineStart = colCount * lineCount - colCount;

        //计算所需线段数量
        int totalColumnDivider = (colCount + 1) * lineCount;
        int totalRowDivider = (lineCount + 1) * colCount;

        // The bound equals the most segments one frame can add. Each child adds at most a right
        // line and a bottom line, the first column adds one left line per row, and the first row
        // adds one top line per column, giving 2*c*r + c + r. The buffer only grows and is reused
        // across frames.
        if (lineBuffer.length < (totalColumnDivider + totalRowDivider) * 4) {
            this.lineBuffer = new float[(totalColumnDivider + totalRowDivider) * 4];
        }
        int n = 0;
        int i = 0;
        for (; i < count; i++) {
            boolean isLineStart = (i % colCount == 0); //i 在第一列位置
            boolean isLineEnd = ((i + 1) % colCount == 0); // i 在最后一列位置

            boolean isRowStart = i < colCount; //i 在第一行位置
            boolean isRowEnd = i >= lineStart; // i 在最后一行位置

            boolean isLineStartRowStart = isLineStart && isRowStart; // i 在第一列且在第一行位置
            boolean isLineEndRowStart = isLineEnd && isRowStart; // i 在最后一列且在第一行位置

            boolean isLineStartRowEnd = isLineStart && isRowEnd; // i 在第一列且在最后一行位置
            boolean isLineEndRowEnd = isLineEnd && isRowEnd; // i 在最后一列且在最后一行位置


            View child = parent.getChildAt(i);
            // 目标区域坐标
            int top = (int) (child.getTop() - verticalSpacing);
            // Child bounds widened by half a spacing on each side, so a line drawn along them lies
            // midway between neighbouring items.
            int bottom = (int) (child.getBottom() + verticalSpacing);
            int left = (int) (child.getLeft() - horizontalSpacing);
            int right = (int) (child.getRight() + horizontalSpacing);

            // 调整后的线段范围
            int adjustedTop = top;
            int adjustedBottom = bottom;
            int adjustedLeft = left;
            int adjustedRight = right;
            // With includeEdge off and an edge's own line turned off, lines that end at that edge
            // are lengthened by that side's padding instead of stopping at the gap's midpoint.
            if (!includeEdge && !drawTopEdge && isRowStart) {
                adjustedTop = top - paddingTop;
            }
            if (!includeEdge && !drawBottomEdge && isRowEnd) {
                adjustedBottom = bottom + paddingBottom;
            }

            if (!includeEdge && !drawLeftEdge && isLineStart) {
                adjustedLeft = left - paddingLeft;
            }
            if (!includeEdge && !drawRightEdge && isLineEnd) {
                adjustedRight = right + paddingRight;
            }
            // Left and top lines are drawn only for the first column and the first row. Each end
            // of a line is pulled in by its matching offset unless insetCorners is set and the
            // child is either away from that edge or on the corner at that end.
            if (drawLeftEdge && isLineStart) {
                n = addLine(
                        n,
                        left,
                        adjustedTop + (insetCorners && (!isRowStart || isLineStartRowStart) ? 0 : topOffset),
                        left,
                        adjustedBottom - (insetCorners && (!isRowEnd || isLineStartRowEnd) ? 0 : bottomOffset)
                );
            }
            if (drawTopEdge && isRowStart) {
                n = addLine(
                        n,
                        adjustedLeft + (insetCorners && (!isLineStart || isLineStartRowStart) ? 0 : leftOffset),
                        top,
                        adjustedRight - (insetCorners && (!isLineEnd || isLineEndRowStart) ? 0 : rightOffset),
                        top);
            }
            // Right and bottom lines are drawn for every child outside the last column and the
            // last row, so each inner gap gets exactly one line; the outer lines depend on
            // drawRightEdge and drawBottomEdge.
            if ((drawRightEdge && isLineEnd) || !isLineEnd) {
                n = addLine(
                        n,
                        right,
                        adjustedTop + (insetCorners && (!isRowStart || isLineEndRowStart) ? 0 : topOffset),
                        right,
                        adjustedBottom - (insetCorners && (!isRowEnd || isLineEndRowEnd) ? 0 : bottomOffset)
                );
            }
            if ((drawBottomEdge && isRowEnd) || !isRowEnd) {
                n = addLine(
                        n,
                        adjustedLeft + (insetCorners && (!isLineStart || isLineStartRowEnd) ? 0 : leftOffset),
                        bottom,
                        adjustedRight - (insetCorners && (!isLineEnd || isLineEndRowEnd) ? 0 : rightOffset),
                        bottom);
            }
        }
        // The count is given in floats, four per segment written by addLine.
        c.drawLines(lineBuffer, 0, n * 4, dividerPaint);
    }
}
