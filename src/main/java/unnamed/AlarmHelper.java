/*
 * Cancels the AlarmReceiver alarm if one is still registered.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norvazo.beenlovememory.alarm.AlarmReceiver;

/**
 * The repeating alarm to AlarmReceiver; the reminder jobs took over its work.
 */
public class AlarmHelper {

    public static void stopAlarm(Context context) {
        // FLAG_NO_CREATE only looks up a matching existing intent and yields null otherwise, so
        // stopping never creates one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            // Cancelling the PendingIntent as well makes later FLAG_NO_CREATE lookups return null.
            pendingIntent.cancel();
        }
    }
}
