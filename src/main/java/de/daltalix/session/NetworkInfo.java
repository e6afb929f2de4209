/*
 * Reads the active network from ConnectivityManager to tell whether the device is online and which
 * kind of link it uses. The answer is one of the NetworkType values, whose strings go into
 * payloads.
 */
package de.daltalix.session;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The device's active network, read from ConnectivityManager.
 */
final class NetworkInfo {

    enum NetworkType {
        UNDETERMINED("undetermined"),
        NO_CONNECTION("none"),
        WIFI("wifi"),
        MOBILE("mobile"),
        ETHERNET("ethernet");

        private final String value;

        NetworkType(String value) {
            this.value = value;
        }

        /**
         * Written as the client's network in the payload.
         */
        String getValue() {
            return value;
        }
    }

    /**
     * The platform type is written in full because this class has the same simple name. Null comes
     * back when the system service is unavailable or no network is active, and both callers treat
     * that as offline.
     */
    private static android.net.NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    static boolean isConnected(Context context) {
        android.net.NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    static NetworkType getNetworkType(Context context) {
        android.net.NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NO_CONNECTION;
        }
        // A connected link of any other type, such as Bluetooth or VPN, falls to UNDETERMINED
        // rather than NO_CONNECTION.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            default:
                return NetworkType.UNDETERMINED;
        }
    }
}
