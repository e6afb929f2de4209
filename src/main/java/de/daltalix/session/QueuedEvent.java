/*
 * Holds one logged event's fields unchanged and serializes them on demand. getCategory and
 * getAction feed Logger's event lines.
 */
package de.daltalix.session;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event as it is queued: built from an Event by EventBuilder, with the time it was logged.
 * Its category is the Event's type (e.g. "view"), which the config's activeEvents are keyed by.
 */
final class QueuedEvent {
    private final String category;
    private final String action;
    private final String view;
    private final String comment;
    private final Map<String, String> parameters;
    private final Map<String, String> extraParameters;
    private final long createdAt;

    QueuedEvent(String category, String action, String view, String comment, Map<String, String> parameters, Map<String, String> extraParameters, long createdAt) {
        this.category = category;
        this.action = action;
        this.view = view;
        this.comment = comment;
        // The maps are stored as passed, so later changes by the caller show up in toJson.
        this.parameters = parameters;
        this.extraParameters = extraParameters;
        this.createdAt = createdAt;
    }

    String getCategory() {
        return category;
    }

    String getAction() {
        return action;
    }

    /**
     * createdAt is in seconds since the epoch; EventTruncator reads it. Null fields are left out.
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("category", category);
            json.put("action", action);
            json.putOpt("view", view);
            json.putOpt("comment", comment);
            // Each map becomes a nested JSON object of string values, e.g. {"id":"42"}. A null map
            // leaves the key out.
            if (parameters != null) json.put("parameters", new JSONObject(parameters));
            if (extraParameters != null) json.put("extraParameters", new JSONObject(extraParameters));
            json.put("createdAt", createdAt);
        } catch (JSONException e) {
            Logger.error(e + " while creating event json: " + e.getMessage());
        }
        return json;
    }
}
