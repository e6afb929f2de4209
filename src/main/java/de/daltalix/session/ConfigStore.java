/*
 * Fetches, caches and time-limits a config per product. initialize runs before the first
 * loadConfig and resets the expiry when no cached file exists. loadConfig compares the expiry that
 * ConfigTimeProvider keeps in the "daltalix" shared preferences with the current time, and fetches
 * over HTTP only when the expiry has passed. On success it saves the config and sets a new expiry.
 * It then always reads the stored config back through SessionConfig.load. Keys in the preferences
 * are prefixed per product, so each product has its own expiry.
 */
package de.daltalix.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Keeps each product's config fresh: the cached config is used until its expiry date, then the
 * config is fetched from the measurement server, cached and given a new expiry of configTtl
 * seconds. Without a cached or fetched config, SessionConfig falls back to the bundled default.
 */
final class ConfigStore {

    /**
     * Without a cached config the expiry is reset, so the first loadConfig fetches the config.
     */
    static void initialize(Context context, SessionType product) {
        // Only the file's existence is checked, not its contents, so an empty or unreadable cached
        // file still keeps the current expiry.
        File cached = new File(new File(context.getFilesDir(), "daltalix"), ProductIds.getPrefix(product) + "config.dat");
        if (!cached.exists()) {
            ConfigTimeProvider.resetExpiry(context, product);
        }
    }

    /**
     * Blocks while fetching, so it runs on the tracking thread. A failed fetch leaves the expiry
     * passed, so the next call tries again.
     */
    static SessionConfig loadConfig(Context context, SessionType product) {
        // after is false when the expiry equals now as well as when it is earlier, so a reset or
        // missing expiry (read as 0) always triggers a fetch.
        if (!ConfigTimeProvider.getConfigExpiry(context, product).after(new Date())) {
            SessionConfig fetched = fetchConfig(product);
            if (fetched != null) {
                fetched.save(context, product);
                // configTtl is in seconds and the Date takes milliseconds; for example, a ttl of
                // 3600 puts the expiry 3,600,000 ms after now.
                ConfigTimeProvider.setConfigExpiry(context, product,
                        new Date(System.currentTimeMillis() + fetched.getConfigTtl() * 1000));
            }
        }
        // Read back from storage on every path, so a failed fetch still returns the previously
        // saved config or, without one, whatever SessionConfig.load falls back to.
        return SessionConfig.load(context, product);
    }

    private static SessionConfig fetchConfig(SessionType product) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(SessionDefaults.getConfigUrl(product)).openConnection();
            // Each of the connect and read phases may take 10 seconds, so a stalled server blocks
            // the caller for up to about 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 counts as a failure, and the null return leaves the expiry
            // unchanged.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.warn("Config request failed with HTTP " + connection.getResponseCode());
                return null;
            }
            return SessionConfig.fromStream(connection.getInputStream(), true, product);
        } catch (Exception e) {
            Logger.error(e + " while loading config: " + e.getMessage());
            return null;
        } finally {
            // Runs on the success, failure and error paths alike, so the connection is released
            // whichever return is taken.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The expiry date of each product's cached config, kept in shared preferences.
     */
    static final class ConfigTimeProvider {

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("daltalix", Context.MODE_PRIVATE);
        }

        static Date getConfigExpiry(Context context, SessionType product) {
            // A missing key reads as 0, which makes the expiry the epoch and counts as already
            // passed.
            return new Date(prefs(context).getLong(ProductIds.getPrefix(product) + "configExpiry", 0));
        }

        static void setConfigExpiry(Context context, SessionType product, Date date) {
            // commit writes synchronously, so the new expiry is stored before loadConfig goes on.
            prefs(context).edit().putLong(ProductIds.getPrefix(product) + "configExpiry", date.getTime()).commit();
        }

        /**
         * Lets the config expire now, so the next loadConfig fetches it.
         */
        static void resetExpiry(Context context, SessionType product) {
            // An expiry equal to now is not after any later now, so loadConfig treats it as
            // passed.
            setConfigExpiry(context, product, new Date());
        }
    }
}
