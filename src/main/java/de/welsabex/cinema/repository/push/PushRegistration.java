package de.welsabex.cinema.repository.push;

import com.google.gson.a.c_2;

/**
 * Request body. The id is serialized under the key push_notification_id.
 */
public class PushRegistration {
    @c_2(a = "push_notification_id")
    private String pushNotificationId;

    public PushRegistration(String pushNotificationId) {
        this.pushNotificationId = pushNotificationId;
    }
}
