/*
 * Turns an Event into a QueuedEvent, stamping the time of the call in whole seconds.
 */
package de.daltalix.session;

import android.content.Context;

final class EventBuilder {

    /**
     * Takes the Event's fields as they are now and stamps the current time.
     */
    static QueuedEvent build(Context context, Event event) {
        event.setContext(context);
        // Integer division drops the milliseconds, e.g. 12,999 ms gives 12 s.
        return new QueuedEvent(event.getType(), event.getAction(), event.getCategory(), event.getComment(),
                event.getCustomParameters(), event.getExtraParameters(), System.currentTimeMillis() / 1000);
    }
}
