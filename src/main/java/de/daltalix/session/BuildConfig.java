package de.daltalix.session;

/**
 * Build constants of the library; this is the release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
