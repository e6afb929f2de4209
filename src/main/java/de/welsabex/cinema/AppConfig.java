/*
 * Holds process-wide flags and service hosts as mutable statics, so setup or test code can change
 * them before they are used.
 */
package de.welsabex.cinema;

/**
 * Build-time switches of the app, and the hosts of the Google web services it calls.
 */
public final class AppConfig {
    /** Search also looks for actors. */
    public static boolean actorsEnabled = true;

    /** The actor screen can be opened and is tracked. */
    public static boolean actorDetailsEnabled = true;

    /** Host of the geocoding service; a run on this machine points it at the local server. */
    public static String mapsApiUrl = "https://maps.googleapis.com";

    /** Host of the geolocation service; a run on this machine points it at the local server. */
    public static String googleApisUrl = "https://www.googleapis.com";

    /**
     * This class is never instantiated; all of its members are static.
     */
    private AppConfig() {
    }
}
