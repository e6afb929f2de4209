/*
 * Gson request body carrying a push notification id, serialized under the push_notification_id
 * field.
 */
package de.welsabex.cinema.repository.push;

import com.google.gson.annotations.SerializedName;

public class PushRegistration {
    @SerializedName("push_notification_id")
    private String pushNotificationId;

    public PushRegistration(String pushNotificationId) {
        this.pushNotificationId = pushNotificationId;
    }
}
