package unnamed;

import androidx.annotation.NonNull;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobRequest;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Every evening between 19:00 and 21:00: reminds the couple to set their avatars while neither
 * avatar is saved.
 */
public class DailyReminderJob extends DailyJob {
    public static final String TAG = "DailyReminderJob";

    public static void schedule() {
        DailyJob.schedule(new JobRequest.Builder(TAG).setUpdateCurrent(true),
                TimeUnit.HOURS.toMillis(19), TimeUnit.HOURS.toMillis(21));
    }

    @NonNull
    @Override
    protected DailyJobResult onRunDailyJob(@NonNull Params params) {
        boolean hasAvatar = new File(ImageStorage.init(getContext(), "avatar_male").getFilePath()).exists()
                || new File(ImageStorage.init(getContext(), "avatar_female").getFilePath()).exists();
        if (!hasAvatar) {
            new NotificationHelper(getContext()).showReminder("reminder_set_avatar",
                    NotificationHelper.NOTIFICATION_ID_REMINDER_SET_AVATAR);
        }
        return DailyJobResult.SUCCESS;
    }
}
