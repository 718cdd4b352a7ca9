/*
 * Builds or removes the app's ongoing notification, which shows two circular avatars, two display
 * names, a background image and a day count from the user's start date. showNotificationNormal
 * reads the show-notification setting. When it is on, the method creates the channel on Android O
 * and later, fills a custom RemoteViews layout and posts it under a fixed ID. When it is off, it
 * cancels that same ID. Because the ID is fixed, each post replaces the earlier notification
 * instead of adding another.
 */
package com.norvazo.beenlovememory.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import com.norvazo.beenlovememory.R;
import unnamed.BitmapUtils;
import com.norvazo.beenlovememory.common.utils.configs.settingconfig.SettingConfigs;
import com.norvazo.beenlovememory.common.utils.configs.userconfig.User;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import com.norvazo.beenlovememory.common.utils.utils.CommonUtils;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import unnamed.ImageStorage;

import java.text.ParseException;

public class Notifications {

    /**
     * This static field is overwritten by each construction, so all instances use whichever
     * Context was passed last.
     */
    private static Context context;

    public Notifications (Context param) {
        context = param;
    }

    /**
     * The same ID is used to post and to cancel, so cancel removes exactly the notification that
     * notify placed.
     */
    private final int NOTIFICATION_ID = 0;

    /**
     * The channel is created with this ID and the builder posts to it, so the two must stay equal.
     */
    private static final String CHANNEL_ID = "love_days";

    /**
     * Channels exist only from API 26. Calling this on every post is harmless because re-creating
     * an existing channel does not duplicate it.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Love days", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    public void showNotificationNormal(User user) {

        if (CommonUtils.valueOrDefault(SettingConfigs.getInstance(context).getSetting().isShowNoti(), false)) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notifications);
            Intent intent = new Intent(context, MainActivity.class);
            // Tapping the notification asks for MainActivity with the activities above it cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. With
            // request code 1 and UPDATE_CURRENT, repeated posts reuse one PendingIntent.
            PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // On O and later, the channel must exist before notify, or the notification is not
            // shown.
            createChannel();
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notification.setSmallIcon(R.drawable.heart_noti);
            } else {
                notification.setSmallIcon(R.drawable.heart_noti);
            }
            // Ongoing and not auto-cancelled, the notification stays until the else branch cancels
            // it.
            notification
                    .setTicker("")
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setContentIntent(pIntent)
                    .setContent(remoteViews);

            // The default images are decoded on every call, whether or not stored images exist.
            Bitmap defaultAvatarMale = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.no_avatar_male);
            Bitmap defaultAvatarFemale = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.no_avatar_female);
            Bitmap bmHeart = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.heart_64);


            remoteViews.setImageViewBitmap(R.id.ivHeart, bmHeart);
            // The stored male avatar is loaded at 100x100 and made circular. valueOrDefault pairs
            // it with the circular default avatar. The female avatar below follows the same
            // pattern.
            remoteViews.setImageViewBitmap(R.id.ivAvaOne, CommonUtils.valueOrDefault(
                    BitmapUtils.getCircleBitmap(ImageStorage.init(context, "avatar_male").loadScaledBitmap(100, 100)),
                    BitmapUtils.getCircleBitmap(defaultAvatarMale)));
            remoteViews.setImageViewBitmap(R.id.ivAvaTwo, CommonUtils.valueOrDefault(
                    BitmapUtils.getCircleBitmap(ImageStorage.init(context, "avatar_female").loadScaledBitmap(100, 100)),
                    BitmapUtils.getCircleBitmap(defaultAvatarFemale)));
            // The stored background is loaded at 200x200, with the default wallpaper asset named
            // by MainActivity.wallDefault as the alternative.
            remoteViews.setImageViewBitmap(R.id.ivBgItem, CommonUtils.valueOrDefault(ImageStorage.init(context, "background").loadScaledBitmap(200, 200), BitmapUtils.getBitmapFromAsset(context, MainActivity.wallDefault)));
            remoteViews.setTextViewText(R.id.tvDplNameOne, CommonUtils.valueOrDefault(user.getDplNameOne(), context.getResources().getString(R.string.dplname_male)));
            remoteViews.setTextViewText(R.id.tvDplNameTwo, CommonUtils.valueOrDefault(user.getDplNameTwo(), context.getResources().getString(R.string.dplname_female)));

            // Parsing the start date may throw ParseException. In that case the day-count view
            // keeps its layout text, and the notification is still posted.
            try {
                remoteViews.setTextViewText(R.id.tvDayCount, "" +
                        String.valueOf(
                                CommonUtils.valueOrDefault(DateUtils.getDifferenceDays(user.getDateStart()), 0)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifying with the fixed ID replaces any notification already shown under it.
            notificationmanager.notify(NOTIFICATION_ID, notification.build());
        } else {
            NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // When the setting is off, any ongoing notification from an earlier call is removed.
            notificationmanager.cancel(NOTIFICATION_ID);
        }
    }
}
