/*
 * Robolectric tests of the four reminder jobs: setUp schedules each one with JobManager, run()
 * takes the request for a tag and executes it at once through JobProxy.Common, and posted() then
 * reads what the job left in the shadow NotificationManager by id. Each test first arranges saved
 * couple data, a stored image or database stories, then runs one job and checks which
 * notifications appear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.norvazo.beenlovememory.story_v2.db.DBHelpers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the launcher schedules them
        DailyReminderJob.schedule();
        WeeklyReminderJob.schedule();
        BirthdayJob.schedule();
        MemoryJob.schedule();
    }

    /**
     * Runs the scheduled job of this tag as the platform would, through the app's job creator.
     */
    private void run(String tag) {
        // Takes the first request for the tag; with none scheduled, iterator().next() throws
        // NoSuchElementException, so setUp has to have run first.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        new JobProxy.Common(app, new JobCat(tag), request.getJobId()).executeJobRequest(request, null);
    }

    private Notification posted(int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    /**
     * Gives the date that many days back as unpadded day, month and year joined by sep;
     * Calendar.MONTH counts from 0, hence the + 1.
     */
    private static String daysAgo(int days, String sep) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.get(Calendar.DAY_OF_MONTH) + sep + (c.get(Calendar.MONTH) + 1) + sep + c.get(Calendar.YEAR);
    }

    @Test
    public void dailyReminderAsksForAvatarsOnlyWhileNoneIsSet() {
        run(DailyReminderJob.TAG);
        assertNotNull(posted(NotificationHelper.NOTIFICATION_ID_REMINDER_SET_AVATAR));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // A bitmap stored under this name is expected to count as a set avatar, so the second run
        // posts no reminder.
        ImageStorage.init(app, "avatar_female").saveToInternalStorage2(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        run(DailyReminderJob.TAG);
        assertNull(posted(NotificationHelper.NOTIFICATION_ID_REMINDER_SET_AVATAR));
    }

    @Test
    public void weeklyReminderAsksForAPasscodeWhileNoneIsSet() {
        run(WeeklyReminderJob.TAG);
        assertNotNull(posted(NotificationHelper.NOTIFICATION_ID_REMINDER_SET_PASSCODE));
    }

    @Test
    public void birthdayJobGreetsOnlyThePartnerBornOnThisDay() {
        CoupleData data = UserDataManager.getInstance(app).getData();
        data.dateStart = daysAgo(150, "/");
        Calendar c = Calendar.getInstance();
        data.bithday_boy = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/1998";
        // Keeps the day and month from three days back and swaps the year after the last slash for
        // 1999, so this birthday does not fall today.
        data.bithday_girl = daysAgo(3, "/").replaceAll("/\\d+$", "/1999");
        UserDataManager.getInstance(app).saveData(data);

        run(BirthdayJob.TAG);
        // Only the partner whose birthday is today is greeted, so one of the two ids is expected
        // to stay empty.
        assertNotNull(posted(2));
        assertNull(posted(3));
    }

    @Test
    public void memoryJobBringsBackTheStoryOfThisDayInAnEarlierYear() {
        Calendar c = Calendar.getInstance();
        String lastYear = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + (c.get(Calendar.YEAR) - 1);
        // One story lies 40 days back and one on this day a year back; only the latter is expected
        // in the notification, as its fourth constructor argument, a newline, then its first.
        DBHelpers.getAppDatabase(app).daoStory().insertAll(
                new DiaryEntry("Picnic by the lake", daysAgo(40, "/"), "", "Picnic"),
                new DiaryEntry("First trip to the sea", lastYear, "", "Our trip"));

        run(MemoryJob.TAG);
        Notification n = posted(NotificationHelper.NOTIFICATION_ID_REMINDER_LOVE_STORY);
        assertEquals("Our trip\nFirst trip to the sea", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
