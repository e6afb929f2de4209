package de.daltalix.session;

import android.content.Context;

/**
 * Defines lifecycle callbacks for session events, such as foreground and background.
 */
interface LifecycleListener {
    /**
     * TrackingSession calls these from tasks on its tracking thread, with the Application as
     * context.
     */
    void onInit(Context context);
    void onForeground(Context context);
    void onBackground(Context context);

}
