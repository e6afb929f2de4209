package io.welsabex.framework.a;

import android.content.Context;

/**
 * Stand-in for the maker's tracking framework, written from the app's calls (TrackingManager): the
 * tracker base. Each event goes to the three configured trackers, then to every additional one.
 */
public abstract class a_2 {
    private final io.welsabex.framework.a.c.a_2[] trackers;

    protected a_2(Context context, io.welsabex.framework.a.a.b_2 eventTrackerConfig,
                  io.welsabex.framework.a.b.b_2 parameterTrackerConfig, io.welsabex.framework.a.d.c_2 sourceTrackerConfig,
                  io.welsabex.framework.a.c.a_2... additionalEventTrackers) {
        trackers = new io.welsabex.framework.a.c.a_2[additionalEventTrackers.length + 3];
        trackers[0] = eventTrackerConfig;
        trackers[1] = parameterTrackerConfig;
        trackers[2] = sourceTrackerConfig;
        System.arraycopy(additionalEventTrackers, 0, trackers, 3, additionalEventTrackers.length);
    }

    /** Tracks one event. */
    protected void a(io.welsabex.framework.a.c.c_2 event) {
        for (io.welsabex.framework.a.c.a_2 tracker : trackers) {
            tracker.a(event);
        }
    }
}
