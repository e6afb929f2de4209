/*
 * Looks up the device's advertising identifier through the Google Play Services client and returns
 * it only when the services library is bundled, the lookup succeeds and limited ad tracking is
 * off. In every other case it logs the reason and returns null. The availability check runs first
 * and gates the client call, so without the bundled version resource the services client is never
 * called.
 */
package de.daltalix.session;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdvertisingIdProvider {

    private static boolean isPlayServicesAvailable(Context pContext) {
        try {
            // getIdentifier returns 0 when the version resource is absent, and getInteger then
            // throws Resources.NotFoundException. That exception is how a missing library turns
            // into false.
            int id = pContext.getResources().getIdentifier("google_play_services_version", "integer", pContext.getPackageName());
            Logger.debug("Using Google Play Services library version " + pContext.getResources().getInteger(id));
            return true;
        } catch (Resources.NotFoundException e) {
            Logger.debug("Could not resolve version of Google Play Services library.");
            return false;
        }
    }

    static String getAdvertisingId(Context pContext) {
        boolean isGmsAvailable = isPlayServicesAvailable(pContext);
        String id = null;
        if (isGmsAvailable) {
            try {
                // Every failure of this lookup, checked or unchecked, ends in one of the catch
                // blocks below and leaves id null.
                final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(pContext);
                // When the user has limited ad tracking, the identifier is withheld and null is
                // returned, even though the lookup itself succeeded.
                if (!adInfo.isLimitAdTrackingEnabled()) {
                    id = adInfo.getId();
                    if (id == null) {
                        Logger.warn("Advertising ID is null.");
                    }
                } else {
                    Logger.warn("Limited AdTracking is enabled.");
                }
            } catch (GooglePlayServicesNotAvailableException nae) {
                Logger.warn("Google Play Services not available.");
            } catch (GooglePlayServicesRepairableException rep) {
                Logger.warn("Google Play Services is not installed, up-to-date, or enabled.");
            } catch (IOException ioe) {
                Logger.warn("Connection to Google Play Services failed.");
            } catch (Exception e) {
                Logger.warn("Failed to obtain advertising identifier due to unknown error in GooglePlayServices");
                Logger.warn("Limited AdTracking is enabled.");
            }
        }
        return id;
    }
}
