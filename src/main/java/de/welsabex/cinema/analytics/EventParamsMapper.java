/*
 * Turns the parameter map of an event object into a map of strings, but only for the two event
 * names it accepts. Values stored under the keys ITEM_URL or url are URL-decoded on the way.
 */
package de.welsabex.cinema.analytics;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class EventParamsMapper {

    // Only item and item-list views are mapped; all other events yield null.
    public Map<String, String> extractParams(io.welsabex.framework.a.c.c_2 oewaEvent) {
        if ("view_item_list".equals(oewaEvent.a()) || "view_item".equals(oewaEvent.a())) {
            final Map<String, Object> params = oewaEvent.c();
            // This stays null when a matching event has no parameter map, so the method then
            // returns null just as it does for a non-matching event.
            Map<String, String> result = null;
            if (params != null) {
                result = new HashMap<>();
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    Object param = params.get(key);
                    // Values that are not strings are dropped, not converted, so a numeric
                    // parameter is absent from the result.
                    if (param != null && param instanceof String) {
                        String value = (String) param;
                        if ("ITEM_URL".equals(key) || "url".equals(key)) {
                            value = decodeUrl(value);
                        }
                        result.put(key, value);
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    private String decodeUrl(String url) {
        String urlOpt;

        try {
            // A value like a%20b becomes "a b". A malformed escape such as %zz throws, gets
            // logged, and the key then maps to an empty string instead of the raw value.
            urlOpt = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            Timber.e(e);
            urlOpt = "";
        }

        return urlOpt;
    }
}
