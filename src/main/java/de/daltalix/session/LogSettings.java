/*
 * Holds one process-wide flag that Logger reads. It starts off, and the last setTestMode call
 * wins.
 */
package de.daltalix.session;

/**
 * Test mode, set by TrackingSession.setTestMode, makes Logger write debug and info messages.
 */
final class LogSettings {
    private static boolean testMode = false;

    static void setTestMode(boolean test) {
        testMode = test;
    }

    static boolean isTestMode() {
        return testMode;
    }
}
