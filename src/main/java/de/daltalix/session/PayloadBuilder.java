/*
 * Builds the JSON request body in steps. The constructor snapshots the session's identifiers,
 * privacy setting, device info, stored drop count and config. Each add method writes one top-level
 * section and returns the builder for chaining, and toJson stamps the protocol version and returns
 * the same object. Values are fixed at construction, except the network type and, in debug, the
 * config expiry, which are read when their sections are built.
 */
package de.daltalix.session;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Composition of constructing JSON Payload to be sent to the backend.
 */
final class PayloadBuilder {
    // ------------------------------------------------------------------------
    // instance fields
    // ------------------------------------------------------------------------

    private final JSONObject payload;
    private final DeviceInfo d;
    private final DroppedEventStats stats;
    private final SessionConfig config;
    private final Context context;
    private final boolean debug;
    private final String offerIdentifier;
    private final String hybridIdentifier;
    private final String customerData;
    private final String privacySetting;
    private final SessionType sessionType;


    PayloadBuilder(Context context, SessionType sessionType) {
        // Everything below receives the application context, whatever kind of context the caller
        // passed.
        this.context = context.getApplicationContext();

        this.debug = TrackingSession.isDebug();
        this.offerIdentifier = TrackingSession.getSession(sessionType).getOfferIdentifier();
        this.hybridIdentifier = TrackingSession.getSession(sessionType).getHybridIdentifier();
        this.customerData = TrackingSession.getSession(sessionType).getCustomerData();
        PrivacySetting privacy = TrackingSession.getSession(sessionType).getPrivacySetting();
        this.d = new DeviceInfo(this.context, privacy);
        this.stats = DroppedEventStats.loadStats(this.context);
        // The setting is null when the session is not initialized, and the library section then
        // sends it as an empty string.
        this.privacySetting = (privacy != null) ? privacy.value : "";
        this.config = SessionConfig.load(this.context, sessionType);

        this.sessionType = sessionType;
        this.payload = new JSONObject();
    }

    PayloadBuilder addLibrary() throws JSONException {
        payload.put("library", buildLibrary());
        return this;
    }

    private JSONObject buildLibrary() throws JSONException {
        JSONObject library = new JSONObject();
        library.put("libVersion", "2.0.0");
        library.put("configVersion", config.getConfigVersion());
        library.put("offerIdentifier", offerIdentifier);
        library.put("privacySetting", privacySetting);
        // putOpt skips null values, so a null hybrid identifier or customer data leaves its key
        // out of the library object.
        library.putOpt("hybridIdentifier", hybridIdentifier);
        library.putOpt("customerData", customerData);

        if (debug) library.put("debug", true);
        return library;
    }

    PayloadBuilder addApplication() throws JSONException {
        JSONObject application = new JSONObject();
        application.put("package", d.packageName);
        application.put("versionName", d.versionName);
        application.put("versionCode", d.versionCode);

        // Calling an add method again replaces that section, since put overwrites an existing key.
        payload.put("application", application);
        return this;
    }

    PayloadBuilder addClient() throws JSONException {
        payload.put("client", buildClient());
        return this;
    }

    private JSONObject buildClient() throws JSONException {
        JSONObject client = new JSONObject();
        client.put("osIdentifier", "android");
        client.put("uuids", new JSONObject(d.uuids));

        JSONObject screen = new JSONObject();
        screen.put("resolution", d.resolution);
        screen.put("dpi", d.dpi);
        screen.put("size", d.screenSize);
        client.put("screen", screen);

        client.put("language", d.language);
        client.put("country", d.country);
        client.put("osVersion", d.osVersion);
        client.put("platform", d.platform);
        client.put("carrier", d.carrier);

        NetworkInfo.NetworkType type = NetworkInfo.getNetworkType(context);
        // The network key is present only for a known, connected type; NO_CONNECTION and
        // UNDETERMINED leave it out.
        if (!(type == NetworkInfo.NetworkType.NO_CONNECTION || type == NetworkInfo.NetworkType.UNDETERMINED)) {
            client.put("network", type.getValue());
        }

        return client;
    }

    PayloadBuilder addStats() throws JSONException {
        JSONObject stats = new JSONObject();
        stats.put("overallDroppedEvents", this.stats.getDroppedEvents());

        // Debug payloads also carry the config expiry, its getTime() value integer-divided by
        // 1000, so 2500 becomes 2.
        if (debug) stats.put("IOLConfigTTL", ConfigStore.ConfigTimeProvider.getConfigExpiry(this.context, this.sessionType).getTime() / 1000);

        payload.put("stats", stats);
        return this;
    }

    PayloadBuilder addEvents(JSONArray events) throws JSONException {
        payload.put("events", events);
        return this;
    }

    JSONObject toJson() throws JSONException {
        // toJson can be called with any subset of sections added; only protocolVersion is
        // guaranteed, and the returned object is the builder's own, so further add calls change
        // it.
        payload.put("protocolVersion", 1);
        return payload;
    }
}
