/*
 * Periodic background job that reads the saved settings on each run and posts the set-passcode
 * reminder notification when passcode_v2 is null or empty; schedule() registers it under TAG.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

/**
 * Once a week: reminds the couple to set a passcode while none is set.
 */
public class WeeklyReminderJob extends Job {
    public static final String TAG = "WeeklyReminderJob";

    public static void schedule() {
        // A seven-day period with setUpdateCurrent(true) stops repeated calls to schedule() from
        // adding a second request under TAG.
        new JobRequest.Builder(TAG)
                .setPeriodic(TimeUnit.DAYS.toMillis(7))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        if (StringUtils.isNullOrEmpty(SettingsManager.getInstance(getContext()).getSetting().passcode_v2)) {
            new NotificationHelper(getContext()).showReminder("reminder_set_passcode",
                    NotificationHelper.NOTIFICATION_ID_REMINDER_SET_PASSCODE);
        }
        // Success is reported whether or not a reminder was shown.
        return Result.SUCCESS;
    }
}
