/*
 * Robolectric tests for WaveFragment in a plain AppCompatActivity: its day counter, a delayed
 * intro dialog, and the style dialog behind the wave. The counter is computed from CoupleData's
 * start date and count-zero flag in UserDataManager, and it is recomputed when a RefreshEvent
 * arrives on the default EventBus. Whether the intro shows depends on an open count written to
 * Prefs before the fragment opens. The chosen wave style ends up in SettingsManager's config.
 */
package com.norvazo.beenlovememory.plus_update.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.easyprefs.Prefs;
import unnamed.CoupleData;
import unnamed.RefreshEvent;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class WaveFragmentTest {

    @Test
    public void showsDaysSinceStartAndRecountsFromZeroOnRefresh() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        Calendar c = Calendar.getInstance();
        // Sets the start date nine days back, written as d/M/yyyy, the same unpadded
        // day/month/year form the birthday tests use.
        c.add(Calendar.DAY_OF_MONTH, -9);
        UserDataManager users = UserDataManager.getInstance(activity);
        CoupleData data = users.getData();
        data.setDateStart(new SimpleDateFormat("d/M/yyyy", Locale.US).format(c.getTime()));
        users.saveData(data);

        WaveFragment fragment = WaveFragment.newInstance("", "");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView counter = fragment.getView().findViewById(R.id.tvDayCounter);
        // The start day counts as day one, so a start nine days back shows 10.
        assertEquals("10", counter.getText().toString());

        data = users.getData();
        // With count zero on, the start day is day zero and the same date shows 9 once the
        // RefreshEvent makes the fragment recount.
        data.setCountZero(true);
        users.saveData(data);
        EventBus.getDefault().post(new RefreshEvent(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", counter.getText().toString());
    }

    @Test
    public void secondOpenShowsCoupleQuizIntro() {
        // An open count of 1 stored before the fragment opens makes this opening the second one,
        // which brings up the couple quiz intro.
        Prefs.write().content("couple_quiz_intro_open_count", "1").commit();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WaveFragment.newInstance("", "")).commitNow();
        // The intro appears after a delay, so the looper is advanced 1300 ms rather than just
        // idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertNotNull(intro.findViewById(R.id.btnIntroTry));
    }

    @Test
    public void flatPickedInTheStyleDialogIsSavedAndShown() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        WaveFragment fragment = WaveFragment.newInstance("", "");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the wave opens a framework AlertDialog list whose item 0 leads to the style
        // dialog; choosing rbFlat there saves the style flat and shows the circular progress bar.
        fragment.getView().findViewById(R.id.wave).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rbFlat).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("flat", SettingsManager.getInstance(activity).getSetting().style);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.circularProgressBar).getVisibility());
    }
}
