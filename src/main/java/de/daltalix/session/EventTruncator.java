/*
 * Filters a queued-event JSON array down to the events newer than a time-to-live in seconds,
 * keeping their order.
 */
package de.daltalix.session;

import org.json.JSONArray;
import org.json.JSONObject;

final class EventTruncator {

    /**
     * Keeps the events created less than cacheTtl seconds ago, in their order.
     */
    static JSONArray truncate(JSONArray events, int cacheTtl) {
        final long oldest = System.currentTimeMillis() / 1000 - cacheTtl;
        JSONArray result = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            // Only strictly newer events are kept: with now at 1000 s and cacheTtl 300, createdAt
            // 700 is dropped and 701 is kept. Entries that are not objects are skipped.
            if (event != null && event.optLong("createdAt") > oldest) {
                result.put(event);
            }
        }
        return result;
    }
}
