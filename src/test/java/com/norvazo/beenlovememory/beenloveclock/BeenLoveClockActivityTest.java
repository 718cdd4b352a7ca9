/*
 * Seeds the couple's two names and a start date three days back through UserDataManager, then
 * opens BeenLoveClockActivity. It checks that both names, the unchanged start date and a day count
 * of "3" appear in their views.
 */
package com.norvazo.beenlovememory.beenloveclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import unnamed.CoupleData;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class BeenLoveClockActivityTest {

    @Test
    public void clockShowsTheCoupleAndCountsUp() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -3);
        // The date is written in the unpadded d/M/yyyy form with Locale.US digits, and the
        // activity is expected to show that exact text back.
        String dateStart = new SimpleDateFormat("d/M/yyyy", Locale.US).format(start.getTime());
        UserDataManager users = UserDataManager.getInstance(RuntimeEnvironment.getApplication());
        CoupleData data = users.getData();
        data.setDplNameOne("Minh");
        data.setDplNameTwo("Lan");
        data.setDateStart(dateStart);
        users.saveData(data);

        BeenLoveClockActivity activity = Robolectric.buildActivity(BeenLoveClockActivity.class).setup().get();
        // Advancing the paused main looper by 1.3 seconds lets any delayed or repeating updates
        // the activity posted run at least once before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

        assertEquals("Minh", ((TextView) activity.findViewById(R.id.tvDplNameOne)).getText().toString());
        assertEquals("Lan", ((TextView) activity.findViewById(R.id.tvDplNameTwo)).getText().toString());
        assertEquals(dateStart, ((TextView) activity.findViewById(R.id.tvDateAnni)).getText().toString());
        // A start date three calendar days back must show as 3 in the day view.
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvDay)).getText().toString());
    }
}
