/*
 * Writes verbose logcat lines under one tag. trace and dump differ only in name, and unlike
 * Logger, only TrackingSession's debug flag enables them.
 */
package de.daltalix.session;

import android.util.Log;

/**
 * Verbose traces of the queue and config, written only in debug mode.
 */
final class Tracer {
    private static final String TAG = "AcmeMetrics";

    static void trace(String message) {
        log(message);
    }

    static void dump(String message) {
        log(message);
    }

    static void log(String message) {
        if (TrackingSession.isDebug()) {
            Log.v(TAG, message);
        }
    }
}
