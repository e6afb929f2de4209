/*
 * Turns connectivity broadcasts into connection events for one session type. The first broadcast
 * only records the connected flag and network type as a baseline. Each later broadcast logs
 * Established or Lost when the flag flips, then logs SwitchedInterface when the network type
 * differs from the last recorded one.
 */
package de.daltalix.session;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

/**
 * BroadcastReceiver reacting to network connectivity changes.
 */
final class ConnectivityReceiver extends ActionReceiver {
    private boolean firstCheck = true;
    private boolean connected = false;
    private NetworkInfo.NetworkType lastNetworkType = NetworkInfo.NetworkType.UNDETERMINED;

    private final SessionType sessionType;

    public ConnectivityReceiver(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    String getAction() {
        return ConnectivityManager.CONNECTIVITY_ACTION;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Connected unless the broadcast carries the no-connectivity extra; only the extra's
        // presence is checked, not its value, and a missing extras bundle counts as connected.
        boolean newStatus = extras == null || !extras.containsKey(ConnectivityManager.EXTRA_NO_CONNECTIVITY);

        if (firstCheck == true) {
            // At the beginning set status and do nothing
            firstCheck = false;
            this.connected = newStatus;
            lastNetworkType = NetworkInfo.getNetworkType(TrackingSession.getSession(this.sessionType).session.getContext());
        } else {
            if (newStatus != connected) {
                // Log Event
                if (newStatus == true) {
                    TrackingSession.getSession(this.sessionType).logEvent(new ConnectionEvent(ConnectionEvent.ConnectionState.Established));
                } else {
                    TrackingSession.getSession(this.sessionType).logEvent(new ConnectionEvent(ConnectionEvent.ConnectionState.Lost));
                }
                connected = newStatus;
            }

            NetworkInfo.NetworkType newNetworkType = NetworkInfo.getNetworkType(TrackingSession.getSession(this.sessionType).session.getContext());
            // NO_CONNECTION is neither logged nor stored, so going from wifi to nothing and back
            // to wifi logs Lost and then Established, but no interface switch.
            if (newNetworkType != lastNetworkType && newNetworkType != NetworkInfo.NetworkType.NO_CONNECTION) {
                // Log Event
                TrackingSession.getSession(this.sessionType).logEvent(new ConnectionEvent(ConnectionEvent.ConnectionState.SwitchedInterface));
                lastNetworkType = newNetworkType;
            }
        }
    }
}
