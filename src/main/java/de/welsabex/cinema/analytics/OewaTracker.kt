/*
 * The Builder starts the OEWA session before the tracker exists, so every later call logs into an
 * initialized session. Each call maps the event's parameters and sends one view event.
 */
package de.welsabex.cinema.analytics

import android.content.Context
import de.daltalix.session.PrivacySetting
import de.daltalix.session.SessionType
import de.daltalix.session.TrackingSession
import de.daltalix.session.ViewEvent

/**
 * Hands the app's item and list views to the measurement library's OEWA session as view events,
 * with the parameters EventParamsMapper gives; other events are not measured.
 */
class OewaTracker private constructor(private val session: TrackingSession) : io.welsabex.framework.a.c.a_2 {

    private val paramsMapper = EventParamsMapper()

    override fun a(event: io.welsabex.framework.a.c.c_2) {
        // A null map from extractParams ends the call, so that event is never logged.
        val params = paramsMapper.extractParams(event) ?: return
        // The map's "label" entry is passed as its own argument, and the whole map is passed as
        // well.
        session.logEvent(ViewEvent(ViewEvent.ViewState.Appeared, event.a(), params["label"], params))
    }

    class Builder internal constructor(private val context: Context) {
        fun build(): OewaTracker {
            val session = TrackingSession.getSession(SessionType.OEWA)
            session.initializeSession(context, OFFER_ID, false, PrivacySetting.LIN)
            return OewaTracker(session)
        }
    }

    companion object {
        /** The app's offer id with the measurement service. */
        const val OFFER_ID = "YOUR_OEWA_OFFER_ID"

        fun builder(context: Context) = Builder(context)
    }
}
