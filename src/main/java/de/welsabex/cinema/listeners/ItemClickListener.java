/*
 * A click listener that remembers one list position and, on each click, passes that position and
 * the clicked view to a shared callback.
 */
package de.welsabex.cinema.listeners;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    final ItemClickCallback callback;
    /**
     * Fixed at construction, so if rows move, a new listener is needed for the reported position
     * to stay correct.
     */
    final int position;

    public ItemClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
