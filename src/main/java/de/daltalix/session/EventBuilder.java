package de.daltalix.session;

import android.content.Context;

final class EventBuilder {

    /**
     * Takes the Event2's fields as they are now and stamps the current time.
     */
    static Event build(Context context, Event2 event) {
        event.setContext(context);
        return new Event(event.getType(), event.getAction(), event.getCategory(), event.getComment(),
                event.getCustomParameters(), event.getExtraParameters(), System.currentTimeMillis() / 1000);
    }
}
