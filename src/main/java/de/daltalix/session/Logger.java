/*
 * Routes the library's messages to logcat under one tag. Debug and info lines pass through a
 * verbosity check, while warnings and errors are always written. The event helpers format a
 * product's value and an event's category.action pair into info lines.
 */
package de.daltalix.session;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Writes the library's messages to logcat. Warnings and errors are always written; debug and info
 * messages only in debug or test mode, or when the app is debuggable.
 */
final class Logger {
    private static final String TAG = "AcmeMetrics";

    private static Application application;

    static void setApplication(Application app) {
        application = app;
    }

    /**
     * Any one of three sources makes logging verbose. The debuggable flag is read only after
     * setApplication has supplied an Application; until then only debug and test mode count.
     */
    private static boolean isVerbose() {
        return TrackingSession.isDebug() || LogSettings.isTestMode()
                || (application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    static void debug(String message) {
        if (isVerbose()) {
            Log.d(TAG, message);
        }
    }

    static void info(String message) {
        if (isVerbose()) {
            Log.i(TAG, message);
        }
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static void error(String message) {
        Log.e(TAG, message);
    }

    static void logEvent(SessionType product, QueuedEvent event) {
        info(String.format("<%s> Event logged: %s.%s", product.value, event.getCategory(), event.getAction()));
    }

    static void logDroppedEvent(SessionType product, QueuedEvent event) {
        info(String.format("<%s> Event \"%s.%s\" is not logged because it is not active in the config.",
                product.value, event.getCategory(), event.getAction()));
    }

    static void logReceiverState(ReceiverLifecycle receiver, boolean started) {
        // Names the receiver by its simple class name, followed by "started" or "stopped".
        debug(receiver.getClass().getSimpleName() + (started ? " started" : " stopped"));
    }
}
