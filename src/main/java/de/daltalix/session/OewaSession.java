/*
 * Holds the single OEWA session and starts it through the shared initializer, fixing the session
 * type to OEWA.
 */
package de.daltalix.session;

import android.content.Context;

/**
 * The OEWA session. Obtain it with TrackingSession.getSession(SessionType.OEWA).
 */
public final class OewaSession extends TrackingSession {
    private static final OewaSession instance = new OewaSession();

    public static OewaSession getInstance() {
        return instance;
    }

    /**
     * The context's application context is used; no hybrid identifier or customer data.
     */
    @Override
    public void initializeSession(Context context, String offerID, boolean testMode, PrivacySetting privacySetting) {
        // The application context outlives any activity. A null context is passed on as null, and
        // debug mode comes from the static isDebug flag.
        initialize(context != null ? context.getApplicationContext() : null, SessionType.OEWA, offerID, null, null, isDebug(), testMode, privacySetting);
    }

    @Override
    protected SessionType getSessionType() {
        return SessionType.OEWA;
    }
}
