/*
 * Starts and stops a fixed set of receivers for one session type, currently a single
 * ConnectivityReceiver, in array order, and logs each receiver's new state right after its own
 * start or stop call.
 */
package de.daltalix.session;

import android.content.Context;

class ReceiverGroup implements ReceiverLifecycle {

    private final ReceiverLifecycle[] receivers;
    private final SessionType sessionType;

    public ReceiverGroup(SessionType sessionType) {
        this.sessionType = sessionType;
        this.receivers = new ReceiverLifecycle[] {
                new ConnectivityReceiver(sessionType)
        };
    }

    @Override
    public void onStart(Context context) {
        for (ReceiverLifecycle it : receivers) {
            it.onStart(context);
            Logger.logReceiverState(it, true);
        }
    }

    @Override
    public void onStop(Context context) {
        for (ReceiverLifecycle it : receivers) {
            it.onStop(context);
            Logger.logReceiverState(it, false);
        }
    }
}
