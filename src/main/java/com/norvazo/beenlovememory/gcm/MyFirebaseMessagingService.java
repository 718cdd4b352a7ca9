/*
 * Receives Firebase Cloud Messaging messages, logs what they contain, and posts each one as a
 * high-priority heads-up notification. The notification's title and body come from the message's
 * notification payload, or from fixed defaults when that is absent. Tapping it opens
 * SplashActivity with every data entry passed as an extra, or opens the data's url with
 * ACTION_VIEW when one is present. The built PendingIntent is kept in a field that each
 * notification overwrites.
 */
package com.norvazo.beenlovememory.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.flutter.embedding.android.FlutterActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Map;

import unnamed.NotificationRouter;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Overwritten each time a notification is built; it holds only the most recent tap action.
     */
    PendingIntent pendingIntent = null;

    private void sendNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, SplashActivity.class);
        String requestType = remoteMessage.getData().get("type");
        String imageUrl = remoteMessage.getData().get("imageUrl");

        if (requestType != null
                && (requestType.equals("image")
                        || requestType.equals("reaction")
                        || requestType.equals("friend_request")
                        || requestType.equals("friend_accept"))) {

            intent =
                    new FlutterActivity.NewEngineIntentBuilder(FlutterActivity.class)
                            .initialRoute("/reaction?imageUrl=" + imageUrl)
                            .build(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        try {
            Uri url = Uri.parse(remoteMessage.getData().get("url"));

            intent = new Intent(Intent.ACTION_VIEW, url);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch(Exception e) {}

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent =
                    PendingIntent.getActivities(
                            this,
                            0 /* Request code */,
                            new Intent[]{intent},
                            PendingIntent.FLAG_UPDATE_CURRENT
                                    | PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent =
                    PendingIntent.getActivities(
                            this,
                            0 /* Request code */,
                            new Intent[]{intent},
                            PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_notify)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setStyle(
                                new NotificationCompat.BigTextStyle()
                                        .bigText(remoteMessage.getNotification().getBody()))
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channelId,
                            "Been Love Memory Notification",
                            NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void showHeadsUpNotification(RemoteMessage remoteMessage) {
        String channelId = "popup_channel";
        // Channels exist only from Android O on; creating a channel whose id already exists leaves
        // its importance as it was, so this can run for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                new NotificationChannel(channelId,
                    "Heads Up Channel",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel for popup heads-up");
            channel.enableLights(true);
            channel.enableVibration(true);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        String title = "New Message";
        String body = "You got a new message!";
        // A data-only message has no notification payload, so the default title and body are used.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }

        Intent intent = new Intent(this, SplashActivity.class);

        // Pass all data entries as extras under their original keys.
        Map<String, String> data = remoteMessage.getData();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Each data value becomes a string extra under its own key, so the opened activity can
            // read the message's fields directly.
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        // Notifications the router handles start the app in a fresh task.
        if (NotificationRouter.handles(data.get("type"))) {
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        String url = data.get("url");
        // A non-empty url replaces the intent completely, so the extras and task flags set above
        // are dropped; a message carrying both a type and a url opens only the url.
        if (url != null && !url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // From Android S on, a PendingIntent must declare whether it is mutable, so FLAG_IMMUTABLE
        // is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivities(
                this, 0, new Intent[]{intent},
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivities(
                this, 0, new Intent[]{intent},
                PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // A fixed id means each new message replaces the previous notification instead of adding
        // another.
        NotificationManagerCompat.from(this).notify(1234, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        showHeadsUpNotification(remoteMessage);
    }
}
