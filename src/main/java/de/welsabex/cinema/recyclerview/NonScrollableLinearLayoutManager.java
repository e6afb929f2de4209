/*
 * Linear layout manager that reports it can scroll in neither direction. RecyclerView therefore
 * does not scroll its own content on drags or flings, and scrolling is left to an enclosing view.
 */
package de.welsabex.cinema.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout that never scrolls on its own, for lists nested in a scrolling screen: the outer
 * view scrolls and the list shows all its rows.
 */
public class NonScrollableLinearLayoutManager extends LinearLayoutManager {

    public NonScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false for both axes holds for any orientation passed to the constructor.
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
