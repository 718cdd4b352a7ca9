package unnamed;

import androidx.annotation.NonNull;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

/**
 * Every morning between 8:00 and 9:00: the anniversary notice on each 100th day and the birthday
 * notice for a partner born on this day.
 */
public class BirthdayJob extends DailyJob {
    public static final String TAG = "BirthdayJob";

    public static void schedule() {
        DailyJob.schedule(new JobRequest.Builder(TAG).setUpdateCurrent(true),
                TimeUnit.HOURS.toMillis(8), TimeUnit.HOURS.toMillis(9));
    }

    @NonNull
    @Override
    protected DailyJobResult onRunDailyJob(@NonNull Params params) {
        new NotificationHelper(getContext()).showNotificationAnni();
        return DailyJobResult.SUCCESS;
    }
}
