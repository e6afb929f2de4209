/*
 * A swipe-to-refresh listener bound to one fixed position, which it forwards to a callback each
 * time a refresh is triggered.
 */
package de.welsabex.cinema.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RefreshCallback callback;
    /**
     * Set once in the constructor, so every refresh reports the same position.
     */
    final int position;

    public RefreshListener(RefreshCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onRefresh() {
        callback.onRefreshItem(position);
    }

    public interface RefreshCallback {
        void onRefreshItem(int position);
    }
}
