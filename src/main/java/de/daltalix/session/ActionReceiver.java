/*
 * Registers the receiver for the single action that getAction returns when onStart runs, and
 * unregisters it when onStop runs, remembering which of the two happened last.
 */
package de.daltalix.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * A BroadcastReceiver for one action, registered on start and unregistered on stop.
 */
abstract class ActionReceiver extends BroadcastReceiver implements ReceiverLifecycle {
    /**
     * Keeps repeated starts from registering twice and keeps a stop without a start from
     * unregistering a receiver that Android doesn't know.
     */
    private boolean registered = false;

    abstract String getAction();

    @Override
    public void onStart(Context context) {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(getAction()));
            registered = true;
        }
    }

    @Override
    public void onStop(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
}
