/*
 * Turns incoming Firebase messages that carry a notification part into a system notification, and
 * ignores messages without one. Title and body come from the notification part. If the data map
 * has a link entry, tapping the notification opens MainActivity with that link as a view intent.
 * On Android 8 and later the channel is created just before posting.
 */
package de.welsabex.cinema.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.welsabex.cinema.MainActivity;

import film.at.em.R;

import java.util.Map;

public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        RemoteMessage.Notification notification = message.getNotification();
        if (notification == null) {
            return;
        }

        String title = notification.getTitle();
        String body = notification.getBody();
        // The channel id here and the one passed to createNotificationChannel must stay the same
        // string.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_notifications")
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(getColor(R.color.colorAccent))
                .setContentTitle(title)
                .setContentText(body);
        Map<String, String> data = message.getData();
        if (data != null) {
            String link = data.get("link");
            if (link != null) {
                builder.setContentIntent(buildContentIntent(link));
            }
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Android 8 and later show a notification only on a channel that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second channel, so
                // calling this for every message keeps a single one.
                manager.createNotificationChannel(new NotificationChannel("channel_notifications",
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Because the id is fixed at 0, each new message replaces the previous notification
            // instead of adding another.
            manager.notify(0, builder.build());
        }
    }

    private PendingIntent buildContentIntent(String link) {
        // CLEAR_TOP closes any activities above an existing MainActivity in the task before
        // delivering this intent, so the link arrives at MainActivity as its data with
        // ACTION_VIEW.
        Intent intent = new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse(link));
        return PendingIntent.getActivity(this, 0, intent, 0);
    }
}
