/*
 * Saves a start date relative to today, shows the clock fragment, and checks its year, month, week
 * and day fields. It then saves a new start date and posts a DateChangedEvent on the default
 * EventBus to see the fields recomputed. Dates are written as d/M/yyyy with US digits, the form
 * the couple data keeps its start date in.
 */
package com.norvazo.beenlovememory.lite_version.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvazo.beenlovememory.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.CoupleData;
import unnamed.DateChangedEvent;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class ClockFragmentTest {

    /**
     * Steps back from now by years, then months, then days. Calendar clamps the day when the
     * target month is shorter, so near month ends the result can land a day or so off the plain
     * arithmetic.
     */
    private static String ago(int years, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.MONTH, -months);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("d/M/yyyy", Locale.US).format(c.getTime());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void countsSinceStartDateAndRestartsOnNewDate() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the host's views inflate with AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        UserDataManager users = UserDataManager.getInstance(activity);
        CoupleData data = users.getData();
        data.setDateStart(ago(2, 3, 10));
        users.saveData(data);

        ClockFragment fragment = ClockFragment.newInstance("plus", "");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();
        assertEquals("2", text(root, R.id.tvYear));
        assertEquals("3", text(root, R.id.tvMonth));
        // The 10 leftover days after 2 years and 3 months show as 1 week and 3 days.
        assertEquals("1", text(root, R.id.tvWeek));
        assertEquals("3", text(root, R.id.tvDay));

        data.setDateStart(ago(0, 5, 0));
        users.saveData(data);
        // The event makes the fragment reread the saved date: 5 months back gives 0 years, 5
        // months and 0 weeks.
        EventBus.getDefault().post(new DateChangedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(root, R.id.tvYear));
        assertEquals("5", text(root, R.id.tvMonth));
        assertEquals("0", text(root, R.id.tvWeek));
    }
}
