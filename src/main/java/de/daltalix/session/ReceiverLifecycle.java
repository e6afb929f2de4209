package de.daltalix.session;

import android.content.Context;

/**
 * A receiver that a session starts when it enters foreground and stops when it enters background.
 */
interface ReceiverLifecycle {
    void onStart(Context context);
    void onStop(Context context);
}
