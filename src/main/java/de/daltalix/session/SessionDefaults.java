/*
 * Supplies shared default values and builds each product's server URLs from one base.
 */
package de.daltalix.session;

/**
 * Defaults of every session. The measurement server's base URL comes from the system property
 * "daltalix.server.url" when set; an app or a test can also assign serverUrl before a session
 * starts.
 */
public final class SessionDefaults {
    static final String PRIVACY_SETTING = "ack";

    public static String serverUrl = System.getProperty("daltalix.server.url", "http://127.0.0.1:8080");

    /**
     * GET: the product's config JSON, in the format SessionConfig parses.
     */
    static String getConfigUrl(SessionType product) {
        return serverUrl + "/" + ProductIds.getPath(product) + "/config";
    }

    /**
     * POST: a PayloadBuilder JSON payload with a batch of events.
     */
    static String getEventsUrl(SessionType product) {
        return serverUrl + "/" + ProductIds.getPath(product) + "/events";
    }
}
