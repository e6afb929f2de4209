package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage (no Firebase project here): a message its caller builds
 * from a Bundle as Firebase delivers it: "gcm.notification.title" and "gcm.notification.body" make
 * the notification (none when both are missing); the other keys are the data.
 */
public class RemoteMessage {
    private static final String TITLE = "gcm.notification.title";
    private static final String BODY = "gcm.notification.body";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only keys starting with "gcm." are left out here; Firebase's message also keeps
            // "google."-prefixed keys, "from", "message_type" and "collapse_key" out of the data.
            if (!key.startsWith("gcm.") && value != null) {
                data.put(key, value.toString());
            }
        }
        String title = bundle.getString(TITLE);
        String body = bundle.getString(BODY);
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
