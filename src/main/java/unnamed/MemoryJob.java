package unnamed;

import androidx.annotation.NonNull;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobRequest;
import com.norvazo.beenlovememory.story_v2.db.DBHelpers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Every morning between 9:00 and 10:00: brings back a love story written on this day and month in
 * an earlier year (story dates are dd/MM/yyyy).
 */
public class MemoryJob extends DailyJob {
    public static final String TAG = "MemoryJob";

    public static void schedule() {
        DailyJob.schedule(new JobRequest.Builder(TAG).setUpdateCurrent(true),
                TimeUnit.HOURS.toMillis(9), TimeUnit.HOURS.toMillis(10));
    }

    @NonNull
    @Override
    protected DailyJobResult onRunDailyJob(@NonNull Params params) {
        Calendar today = Calendar.getInstance();
        for (DiaryEntry story : DBHelpers.getAppDatabase(getContext()).daoStory().getAll()) {
            try {
                String[] date = story.date.split("/");
                if (Integer.parseInt(date[0]) == today.get(Calendar.DAY_OF_MONTH)
                        && Integer.parseInt(date[1]) == today.get(Calendar.MONTH) + 1
                        && Integer.parseInt(date[2]) < today.get(Calendar.YEAR)) {
                    new NotificationHelper(getContext()).showReminderLoveStory(
                            NotificationHelper.NOTIFICATION_ID_REMINDER_LOVE_STORY, story.title, story.content);
                    break;
                }
            } catch (Exception e) {
                // a story without a dd/MM/yyyy date is skipped
            }
        }
        return DailyJobResult.SUCCESS;
    }
}
