/*
 * Keeps the one SZM session instance and routes its start through the shared initializer with the
 * SZM type.
 */
package de.daltalix.session;

import android.content.Context;

/**
 * The SZM session. Obtain it with TrackingSession.getSession(SessionType.SZM).
 */
public final class SzmSession extends TrackingSession {
    private static final SzmSession instance = new SzmSession();

    public static SzmSession getInstance() {
        return instance;
    }

    /**
     * The context's application context is used; no hybrid identifier or customer data.
     */
    @Override
    public void initializeSession(Context context, String offerID, boolean testMode, PrivacySetting privacySetting) {
        // Only the application context is stored, and a null context stays null. The current
        // static debug flag is forwarded along with testMode.
        initialize(context != null ? context.getApplicationContext() : null, SessionType.SZM, offerID, null, null, isDebug(), testMode, privacySetting);
    }

    @Override
    protected SessionType getSessionType() {
        return SessionType.SZM;
    }
}
