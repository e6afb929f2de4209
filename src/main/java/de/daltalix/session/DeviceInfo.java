/*
 * Takes a one-time snapshot of app, screen, locale, OS and carrier facts in its constructor.
 * Identifier entries go into uuids only as the privacy setting allows. Apart from the version
 * fields, which may stay unset, every field is final and fixed once construction ends.
 */
package de.daltalix.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app and device facts of a payload. The identifiers follow the privacy setting: ACK sends
 * the installation id and the advertising id (unless ad tracking is limited), LIN only the
 * installation id, PIO (or no setting) none. Identifiers are sent as MD5 hex. Reading the
 * advertising id blocks, so this is built off the main thread.
 */
final class DeviceInfo {
    final String packageName;
    /**
     * Not final because the try block below may fail; versionName then stays null and versionCode
     * 0.
     */
    String versionName;
    int versionCode;
    /**
     * Empty when the setting is PIO or null; holds at most the two keys below.
     */
    final Map<String, String> uuids = new HashMap<String, String>();
    final String resolution;
    final int dpi;
    final String screenSize;
    final String language;
    final String country;
    final String osVersion;
    final String platform;
    final String carrier;

    DeviceInfo(Context context, PrivacySetting privacySetting) {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            Logger.error(e + " while reading package info: " + e.getMessage());
        }

        // LIN and ACK both send the installation id; only ACK goes on to the advertising id.
        if (privacySetting == PrivacySetting.ACK || privacySetting == PrivacySetting.LIN) {
            uuids.put("installationId", Md5Util.toMd5Hex(InstallationId.getInstallationId(context)));
        }
        if (privacySetting == PrivacySetting.ACK) {
            String advertisingId = AdvertisingIdProvider.getAdvertisingId(context);
            // A null advertising id just leaves the key out, so the map can hold only
            // installationId even under ACK.
            if (advertisingId != null) {
                uuids.put("advertisingIdentifier", Md5Util.toMd5Hex(advertisingId));
            }
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width before height in raw pixels, e.g. "1080x1920", so the string changes with
        // orientation.
        resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        dpi = metrics.densityDpi;
        // Pixels divided by pixels per inch give inches per side. Example: 1080 and 1920 pixels at
        // 440 dpi give about 2.45 and 4.36 inches, whose hypotenuse is about 5.01.
        double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        // Locale.US fixes the decimal point, so 5.01 becomes "5.0" even on devices whose locale
        // uses a comma.
        screenSize = String.format(Locale.US, "%.1f", inches);

        language = Locale.getDefault().getLanguage();
        // May be an empty string when the default locale has no country part.
        country = Locale.getDefault().getCountry();
        osVersion = Build.VERSION.RELEASE;
        platform = Build.MANUFACTURER + " " + Build.MODEL;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null only when there is no telephony service; the name itself comes from whatever the
        // network reports.
        carrier = telephony != null ? telephony.getNetworkOperatorName() : null;
    }
}
