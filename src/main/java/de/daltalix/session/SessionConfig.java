/*
 * Holds one product's JSON configuration: batch size, cache TTL, config TTL, privacy setting,
 * offline flag and the map of active events. Instances come from a cached file in the app's files
 * directory or from a raw resource named with the product prefix. load tries the cache first and
 * falls back to the resource, and loadDefault falls back in turn to an instance built from an
 * empty object. The constructor never throws, and save writes the original JSON back, so toString
 * and the saved file hold the same text.
 */
package de.daltalix.session;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class SessionConfig {
    private final int cacheTtl;
    private final int maxBulkEvents;
    private final Long configTtl;

    private final String formatVersion;
    private final String configVersion;
    private final JSONObject activeEvents;
    private final String privacySetting;
    private final boolean offlineMode;
    private final JSONObject json;

    /**
     * formatVersion and configTtl are read from the top level, and everything else from
     * "configuration". For example, {"configuration":{"maxBulkEvents":20}} gives a batch size of
     * 20, a cacheTtl of 86400 and an empty activeEvents, so every event is inactive. For {},
     * getJSONObject throws, all nested values keep their defaults, and activeEvents stays null.
     */
    private SessionConfig(JSONObject json, SessionType productType) {
        this.json = json;
        String defaultPrivacySetting = SessionDefaults.PRIVACY_SETTING;
        boolean defaultOfflineMode = ProductIds.isOfflineDefault(productType);

        this.formatVersion = json.optString("formatVersion", "1.0.0");
        this.configTtl = json.optLong("configTtl", 86400);

        int cacheTtlTemp = 86400;
        int maxBulkEventsTemp = 50;
        String configVersionTemp = "1.0";
        JSONObject activeEventsTemp = null;

        try {
            Logger.info(json.toString());

            final JSONObject configuration = json.getJSONObject("configuration");
            configVersionTemp = configuration.optString("configVersion", "1.0");
            defaultPrivacySetting = configuration.optString("privacySetting", defaultPrivacySetting);
            cacheTtlTemp = configuration.optInt("cache", 86400);
            maxBulkEventsTemp = configuration.optInt("maxBulkEvents", 50);
            activeEventsTemp = configuration.optJSONObject("activeEvents");
            if (activeEventsTemp == null) {
                activeEventsTemp = new JSONObject();
            }
            // When the key is absent, the offline default depends on the product type through
            // ProductIds.
            defaultOfflineMode = configuration.optBoolean("offlineMode", defaultOfflineMode);
        } catch (Exception e) {
            Logger.error(e + " while parsing config file: " + e.getMessage());
        }

        this.privacySetting = defaultPrivacySetting;
        this.cacheTtl = cacheTtlTemp;
        this.maxBulkEvents = maxBulkEventsTemp;
        this.configVersion = configVersionTemp;
        this.activeEvents = activeEventsTemp;
        this.offlineMode = defaultOfflineMode;
    }

    /**
     * Any failure to read the cache (missing file, empty file, malformed JSON) is caught, and the
     * default resource is used instead.
     */
    static SessionConfig load(Context context, SessionType product) {
        try {
            return loadCached(context, product);
        } catch (Exception e) {
            Logger.error("No cached config file found. Using default config from resources.");
            return loadDefault(context, product);
        }
    }

    static SessionConfig loadDefault(Context context, SessionType product) {
        try {
            final int resId = getDefaultConfigResId(context, product);
            final InputStream inputStream = context.getResources().openRawResource(resId);
            return fromStream(inputStream, true, product);
        } catch (Exception e) {
            Logger.error("The AcmeMetrics default config file could not be found! Please make sure you included the AcmeMetrics Library correctly (see Integration Guide)!");
        }

        return new SessionConfig(new JSONObject(), product);
    }

    static SessionConfig fromStream(InputStream inputStream, boolean closeStream, SessionType product) throws JSONException, NoSuchElementException, IOException {
        final JSONObject json;
        try {
            // The \A delimiter makes the whole stream a single token, and an empty stream makes
            // next throw NoSuchElementException. A top-level value that is not an object fails the
            // cast.
            String s = new Scanner(inputStream).useDelimiter("\\A").next();
            json = (JSONObject) new JSONTokener(s).nextValue();
        } finally {
            // The stream is closed in finally, so it is also closed when parsing fails, but only
            // when closeStream is set.
            if (closeStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Tracer.trace(e + " while closing inputstream in fromInputStream");
                }
            }
        }

        return new SessionConfig(json, product);
    }

    /**
     * Write failures are only logged, so callers cannot tell whether the file was written.
     */
    void save(Context context, SessionType product) {
        final File parent = new File(context.getFilesDir(), "daltalix");

        if (!parent.exists()) {
            parent.mkdirs();
        }

        try {
            final BufferedWriter out = new BufferedWriter(new FileWriter(new File(parent, ProductIds.getPrefix(product) + "config.dat")));
            try {
                out.write(this.json.toString());
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.error(e + " while writing config file: " + e.getMessage());
        }
    }

    static void delete(Context context, SessionType product) {
        final File parent = new File(context.getFilesDir(), "daltalix");
        if (parent.exists()) {
            final File config = new File(parent, ProductIds.getPrefix(product) + "config.dat");
            if (config.exists()) {
                config.delete();
            }
        }
    }

    static SessionConfig loadCached(Context context, SessionType product) throws IOException, JSONException, NoSuchElementException {
        final File parent = new File(context.getFilesDir(), "daltalix");
        final FileInputStream inputStream = new FileInputStream(new File(parent, ProductIds.getPrefix(product) + "config.dat"));
        return fromStream(inputStream, true, product);
    }

    /**
     * Looks up the fully qualified name package:raw/<prefix>daltalix_lib_config, which returns 0
     * when no such resource exists. hasDefaultConfig tests for that 0, and openRawResource in
     * loadDefault throws on it.
     */
    private static int getDefaultConfigResId(Context context, SessionType product) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":raw/" + ProductIds.getPrefix(product) + "daltalix_lib_config", null, null);
    }

    static boolean hasDefaultConfig(Context context, SessionType product) {
        final int resourceId = getDefaultConfigResId(context, product);
        return resourceId != 0;
    }

    /**
     * An event is active when its category's array holds "*" or the exact action. With
     * {"video":["play"]}, the pair video/play is active, video/stop is not, and audio/play is not,
     * because getJSONArray throws for the missing key and the method falls through to false.
     */
    boolean isEventActive(String category, String action) {
        if (this.activeEvents != null) {

            try {
                JSONArray array = this.activeEvents.getJSONArray(category);

                if (array != null) {
                    String value;
                    for (int i = 0; i < array.length(); i++) {
                        value = array.getString(i);

                        if ((value.equals("*")) || (value.equals(action))) {
                            return true;
                        }
                    }
                }
            } catch (JSONException ex) {
                // no event list for this category
            }

        } else {
            Logger.error("The AcmeMetrics default config file could not be found! Please make sure you included the AcmeMetrics Library correctly (see Integration Guide)!");
        }
        return false;
    }

    int getCacheTtl() {
        return this.cacheTtl;
    }

    int getMaxBulkEvents() {
        return this.maxBulkEvents;
    }

    String getConfigVersion() {
        return this.configVersion;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }

    Long getConfigTtl() {
        return this.configTtl;
    }

    boolean isOfflineMode() {
        return this.offlineMode;
    }

    boolean isOfflineModeActive() {
        return this.offlineMode;
    }

}
