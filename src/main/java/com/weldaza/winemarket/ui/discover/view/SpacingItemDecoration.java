/*
 * Adds gaps around the cells of a staggered grid. Cells on the outer edges get a full gap, and
 * neighbouring columns each give half a gap, so the two halves add up to one gap between them.
 * Items that span the whole width get no gap at all.
 */
package com.weldaza.winemarket.ui.discover.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public SpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast means the decoration works only when the RecyclerView uses a
        // StaggeredGridLayoutManager; any other layout params throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.isFullSpan()) {
            outRect.set(0, 0, 0, 0);
        } else {
            int spanIndex = lp.getSpanIndex();
            int position = lp.getViewLayoutPosition();
            int totalCount = parent.getAdapter().getItemCount();
            boolean isFirstColumn = spanIndex == 0;
            boolean isLastColumn = spanIndex == spanCount - 1;
            boolean isFirstRow = spanIndex < spanCount;
            boolean isLastRow = position >= totalCount - spanCount;
            // With spanCount 2 and spacing 20, a cell in span 0 gets left 20 and right 10, and one
            // in span 1 gets left 10 and right 20, so the middle gap is 10 plus 10. The bottom is
            // 20 only for positions among the last spanCount of the list, otherwise 0. Odd spacing
            // rounds down, so 15 gives halves of 7.
            outRect.set(
                    isFirstColumn ? spacing : spacing / 2,
                    isFirstRow ? spacing : spacing / 2,
                    isLastColumn ? spacing : spacing / 2,
                    isLastRow ? spacing : 0
            );
        }
    }

}
