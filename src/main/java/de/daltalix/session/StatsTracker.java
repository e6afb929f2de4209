/*
 * Listens to three lifecycle moments and writes the stored dropped-event count at each one.
 */
package de.daltalix.session;

import android.content.Context;

/**
 * Logs the total of dropped events when the library initializes and when the app changes between
 * foreground and background.
 */
final class StatsTracker implements LifecycleListener {

    @Override
    public void onInit(Context context) {
        log(context, "init");
    }

    @Override
    public void onForeground(Context context) {
        log(context, "foreground");
    }

    @Override
    public void onBackground(Context context) {
        log(context, "background");
    }

    private static void log(Context context, String state) {
        // The stats are loaded anew on each call. At debug level the line only shows when Logger
        // is verbose.
        Logger.debug("Dropped events on " + state + ": " + DroppedEventStats.loadStats(context).getDroppedEvents());
    }
}
