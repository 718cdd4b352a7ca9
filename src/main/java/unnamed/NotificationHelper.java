/*
 * Builds and posts local notifications: an anniversary notice every hundred days together with
 * birthday notices, an ongoing notification showing the couple's avatars, names and day count, and
 * reminder notices. Each method builds a PendingIntent that opens the splash screen, creates or
 * updates the notification channel on API 26 and later, fills a NotificationCompat builder and
 * posts it under a fixed or given id. All methods share the statically held context and the one
 * channel id.
 */
package unnamed;

import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.norvazo.beenlovememory.passcode.PassCodeActivity2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.NotificationTarget;

import androidx.core.app.NotificationCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationHelper {
    /**
     * Static, so every instance uses the context from the most recently constructed helper.
     */
    private static Context context;
    /**
     * Id of the ongoing couple notification; the avatar image loads post under it too, and cancel
     * uses it when the setting is off.
     */
    private final int NOTIFICATION_ID = 0;
    private final int NOTIFICATION_ID_ANNIVERSARY = 1;
    /**
     * Birthday and partner birthday use separate ids so both can be showing on the same day.
     */
    private final int NOTIFICATION_ID_BIRTHDAY = 2;
    private final int NOTIFICATION_ID_BIRTH_PARTNER = 3;
    /**
     * Public so callers can pass them as the id argument of the reminder methods.
     */
    public static final int NOTIFICATION_ID_REMINDER_SET_AVATAR = 4;
    public static final int NOTIFICATION_ID_REMINDER_SET_PASSCODE = 5;
    public static final int NOTIFICATION_ID_REMINDER_LOVE_STORY = 6;
    /**
     * Every method posts to this id, each registering the channel with its own name and
     * importance.
     */
    private String channelId = "my_channel_03";

    /**
     * Also replaces the context seen by any existing instance.
     */
    public NotificationHelper(Context context) {
        NotificationHelper.context = context;
    }

    /**
     * Runs in two phases: the anniversary check, whose failure ends the call, then the birthday
     * checks, whose failures are swallowed. Everything reads the stored couple data on each call.
     */
    public void showNotificationAnni() {
        // Create an explicit intent for an Activity in your app.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent;
        // API 31 and later require an explicit mutability flag on a PendingIntent, hence immutable
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 1 is used for every PendingIntent in this class.
            pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_ANNIVERSARY, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_ANNIVERSARY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // One builder is reused for all three notices; each notify builds a Notification from its
        // contents at that moment.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_app_notify);

        NotificationManager notificationManager;
        // Any exception in this block returns early, so a failure here also skips the birthday
        // checks.
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Been Love Memory Anniversary Notification";

                // High importance with vibration lets these notices interrupt as heads-up alerts.
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

            // Show anniversary
            long diffDays = StringUtils.valueOrDefault(DateUtils
                            .getDifferenceDays(context, UserDataManager.getInstance(context).getData().getDateStart()),
                    0);
            // Example: 300 days passes (300 % 100 == 0); 250 fails, and so does 0 because of the >
            // 0 test.
            if (diffDays > 0 && diffDays % 100 == 0) {
                Analytics.logEvent(context, "show_notify_anniversary_100day");
                // The string resource is formatted with the day count as its argument.
                String anaName = String.format(context.getResources().getString(R.string.title_anni_noti_content_day).toString(), diffDays);
                mBuilder.setContentTitle(context.getResources().getString(R.string.title_anni_noti_title))
                        .setContentText(anaName)
                        .setTicker("")
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setContentIntent(pendingIntent);

                // Show anniversary
                notificationManager.notify(NOTIFICATION_ID_ANNIVERSARY, mBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Show birthdays
        try {
            // Today's date is requested in dd/MM/yyyy form, so after splitting on "/" the parts
            // are day, month and year.
            String today = StringUtils.convertMilliSecondsToFormattedDate(String.valueOf(Calendar.getInstance().getTimeInMillis()),
                    "dd/MM/yyyy", new SimpleDateFormat());
            String birthday = UserDataManager.getInstance(context).getData().bithday_boy;
            String birthdayPartner = UserDataManager.getInstance(context).getData().bithday_girl;

            // The stored birthdays must use the same day/month/year order, or the comparisons
            // below compare the wrong parts.
            String _today[] = today.split("/");
            String _birthday[] = birthday.split("/");
            String _birthdayPartner[] = birthdayPartner.split("/");

            // Fires when day and month match and the current year is later than the birth year.
            // Example: today [5, 3, Y] against birthday [5, 3, Y-25] fires; a birthday in year Y
            // does not.
            if (Integer.parseInt(_today[0]) == Integer.parseInt(_birthday[0]) && Integer.parseInt(_today[1]) == Integer.parseInt(_birthday[1])
                    && Integer.parseInt(_today[2]) > Integer.parseInt(_birthday[2])) {
                // Falls back to the default male display name when none is stored.
                String bod = String.format(context.getResources().getString(R.string.happy_birthday_content).toString(),
                        StringUtils.valueOrDefault(UserDataManager.getInstance(context)
                                        .getData().getDplNameOne(),
                                context.getResources().getString(R.string.dplname_male)));
                mBuilder.setContentTitle(context.getResources().getString(R.string.title_anni_noti_title))
                        .setContentText(bod)
                        .setTicker("")
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setContentIntent(pendingIntent);

                // Show birthday
                notificationManager.notify(NOTIFICATION_ID_BIRTHDAY, mBuilder.build());
                // Logged only after the notice is posted.
                Analytics.logEvent(context, "show_notify_anniversary_birthday");
            }

            // Same check for the partner, falling back to the default female display name.
            if (Integer.parseInt(_today[0]) == Integer.parseInt(_birthdayPartner[0]) && Integer.parseInt(_today[1]) == Integer.parseInt(_birthdayPartner[1])
                    && Integer.parseInt(_today[2]) > Integer.parseInt(_birthdayPartner[2])) {
                String bod = String.format(context.getResources().getString(R.string.happy_birthday_content).toString(),
                        StringUtils.valueOrDefault(UserDataManager.getInstance(context)
                                        .getData().getDplNameTwo(),
                                context.getResources().getString(R.string.dplname_female)));
                mBuilder.setContentTitle(context.getResources().getString(R.string.title_anni_noti_title))
                        .setContentText(bod)
                        .setTicker("")
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setContentIntent(pendingIntent);

                // Show birthday
                notificationManager.notify(NOTIFICATION_ID_BIRTH_PARTNER, mBuilder.build());
                Analytics.logEvent(context, "show_notify_anniversary_birthday");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows or refreshes the ongoing couple notification when the show-notification setting is on,
     * and cancels it otherwise; a null setting counts as off.
     */
    public void showNotificationNormal(CoupleData coupleData) {
        boolean isShowNoti = StringUtils.valueOrDefault(SettingsManager
                .getInstance(context).getSetting().isShowNoti(), false);
        if (isShowNoti) {
            // One RemoteViews is filled with the avatars, names and day count and used as the
            // notification content.
            RemoteViews mNotificationTemplate = new RemoteViews(context.getPackageName(), R.layout.custom_notifications);

            // Create an explicit intent for an Activity in your app.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent =
                        PendingIntent.getActivity(context, NOTIFICATION_ID_ANNIVERSARY, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            } else {
                pendingIntent =
                        PendingIntent.getActivity(context, NOTIFICATION_ID_ANNIVERSARY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // A different small icon from the anniversary notice.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_notify);

            {
                // Ongoing and not auto-cancelled, so a tap opens the app but does not remove it;
                // the decorated style keeps the system header around the custom content.
                mBuilder.setShowWhen(false)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setContent(mNotificationTemplate);
            }

            // Each target, once its image is ready, sets the bitmap into the shared RemoteViews
            // and re-posts under NOTIFICATION_ID, so the images appear in the same notification
            // after it is first shown.
            NotificationTarget notificationTarget1 = new NotificationTarget(context,
                    R.id.ivAvaOne, mNotificationTemplate, mBuilder.build(), NOTIFICATION_ID);
            NotificationTarget notificationTarget2 = new NotificationTarget(context,
                    R.id.ivAvaTwo, mNotificationTemplate, mBuilder.build(), NOTIFICATION_ID);

            Bitmap maleBitmap;
            Bitmap femaleBitmap;

            // Default avatars decoded at about 100 by 100, used when a stored avatar file fails to
            // load.
            maleBitmap = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(), R.drawable.no_avatar_male, 100, 100);
            femaleBitmap = BitmapUtils.decodeSampledBitmapFromResource(context.getResources(), R.drawable.no_avatar_female, 100, 100);

            final String file1 = ImageStorage.init(context, "avatar_male").getFilePath();
            // Avatar files come from the image storage; a missing or unreadable file falls back to
            // the bitmaps above.
            final String file2 = ImageStorage.init(context, "avatar_female").getFilePath();

            // Load image url
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(file1)
                    .centerCrop()
                    .error(maleBitmap)
                    .override(100, 100)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(notificationTarget1);

            // The second load is the same as the first for the partner's avatar. Disk caching is
            // off so a replaced avatar file is read again rather than served stale.
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(file2)
                    .centerCrop()
                    .error(femaleBitmap)
                    .override(100, 100)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(notificationTarget2);

            // Set text
            mNotificationTemplate.setTextViewText(R.id.tvDplNameOne,
                    StringUtils.valueOrDefault(coupleData.getDplNameOne(),
                            context.getResources().getString(R.string.dplname_male)));
            // Blank or null names fall back to the default display names.
            mNotificationTemplate.setTextViewText(R.id.tvDplNameTwo,
                    StringUtils.valueOrDefault(coupleData.getDplNameTwo(),
                            context.getResources().getString(R.string.dplname_female)));

            String daysCount = "";
            try {
                // A null difference shows as 0; a ParseException leaves the day count text as the
                // layout had it.
                daysCount = "" + String.valueOf(StringUtils.valueOrDefault(DateUtils
                                .getDifferenceDays(context, coupleData.getDateStart()),
                        Integer.valueOf(0)));
                mNotificationTemplate.setTextViewText(R.id.tvDayCount, daysCount);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            {
                // The channel is created before the first notify so the post is not dropped on API
                // 26 and later.
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = "Been Love Memory";
                    // Default importance, so this persistent notice does not pop up as an alert
                    // like the others.
                    NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }

                // Posting again under NOTIFICATION_ID replaces the earlier copy rather than adding
                // another.
                notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            }
        } else {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Turning the setting off removes the ongoing notification if it is showing.
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Posts a reminder chosen by key under the caller's id; key must be non-null. Any other key
     * leaves the title and content empty and the content intent null, and a notification is still
     * posted.
     */
    public void showReminder(String key, int id) {
        PendingIntent pendingIntent = null;
        String title = "";
        String content = "";
        if (key.equals("reminder_set_avatar")) {
            // Create an explicit intent for an Activity in your app.
            Intent intent = new Intent(context, SplashActivity.class);
            // Starts the splash screen as a new task, clearing any existing one, without a
            // transition animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_ANNIVERSARY, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            } else {
                pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_ANNIVERSARY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Title and content text are fixed strings in the code, not resources.
            title = "Bạn chưa thiết lập ảnh đại diện";
            Analytics.logEvent(context, "show_notify_reminder_set_avatar");
            content = "Hãy cài đặt ảnh đại diện cặp đôi ngay để thể hiện tình cảm và tạo dấu ấn đặc biệt cho hồ sơ của hai bạn.";
        } else if (key.equals("reminder_set_passcode")) {
            // Splash screen first, with the passcode screen opened on top of it.
            Intent[] intents = new Intent[2];
            // Only the first intent carries the task flags; the passcode screen is stacked on top
            // of it.
            intents[0] = new Intent(context, SplashActivity.class);
            intents[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intents[1] = new Intent(context, PassCodeActivity2.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // One-shot: the PendingIntent can be used once, so a second tap does nothing.
                pendingIntent = PendingIntent.getActivities(context, NOTIFICATION_ID_ANNIVERSARY, intents, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            } else {
                pendingIntent = PendingIntent.getActivities(context, NOTIFICATION_ID_ANNIVERSARY, intents, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            title = "Thiết lập mã khóa bảo vệ";
            Analytics.logEvent(context, "show_notify_reminder_set_passcode");
            content = "Hãy cài đặt mã khóa bảo vệ ngay để tăng cường an toàn cho ứng dụng và dữ liệu của bạn";
        }

        // Null when the key matched neither branch.
        PendingIntent finalPendingIntent = pendingIntent;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notify);

        // Show reminder
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // High importance with vibration, matching the anniversary channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Been Love Memory Reminder Notification";

            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        mBuilder.setContentTitle(title)
                .setContentText(content)
                .setTicker("")
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(finalPendingIntent);
        // A repeated call with the same id replaces the earlier reminder.
        notificationManager.notify(id, mBuilder.build());
    }

    /**
     * Posts a love-story reminder under the caller's id whose text is the task name and memory
     * name on two lines.
     */
    public void showReminderLoveStory(int id, String taskName, String memoryName) {
        // Create an explicit intent for an Activity in your app.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        PendingIntent pendingIntent;

        // String concatenation turns a null name into the text "null".
        String contentBigText = taskName + "\n" + memoryName;

        String title = context.getString(R.string.you_have_a_love_story);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_ANNIVERSARY, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_ANNIVERSARY, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Logged before the notice is posted.
        Analytics.logEvent(context, "show_notify_reminder_love_story");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notify);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Been Love Memory Reminder Love Story Notification";

            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        // The collapsed view shows the content text on one line; the big-text style shows both
        // names in full when expanded.
        mBuilder.setContentTitle(title)
                .setContentText(contentBigText)
                .setTicker("")
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(contentBigText)
                );
        // Reusing an id replaces the earlier reminder with that id.
        notificationManager.notify(id, mBuilder.build());
    }
}
