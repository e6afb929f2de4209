/*
 * Computes per-cell offsets so that every cell gets the same total space, whatever its column.
 * Each cell's column and first-row status come from the GridLayoutManager's span lookup; any other
 * layout manager counts as one column, and only position 0 counts as the first row. The left and
 * right shares are split by column so that two neighbours together always add up to space.
 */
package de.welsabex.cinema.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same space between the cells of a grid (a linear list counts as one column). With
 * includeEdge the outer edges get that space too, otherwise only the gaps between cells.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public SpacingDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // A view without an adapter position, such as one being removed, keeps outRect as it
            // was passed.
            return;
        }
        int spanCount = 1;
        int column = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            spanCount = grid.getSpanCount();
            // With span sizes above 1, this is the span index where the cell starts.
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
        }
        // For a grid, the first row is span group 0; for any other layout, only position 0.
        boolean firstRow = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0
                : position == 0;
        if (includeEdge) {
            // For space 12 and 3 columns: column 0 gets 12/4, column 1 gets 8/8, column 2 gets
            // 4/12, so each inner gap is 4+8 or 8+4, which is 12, and both edges get 12.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            outRect.top = firstRow ? space : 0;
            outRect.bottom = space;
        } else {
            // For space 12 and 3 columns: column 0 gets 0/8, column 1 gets 4/4, column 2 gets 8/0,
            // so the edges get 0 and each inner gap is 12.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            outRect.top = firstRow ? 0 : space;
            outRect.bottom = 0;
        }
    }
}
