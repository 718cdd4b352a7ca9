/*
 * Drives the old lock screen for styles 1 to 5. For each style, the test saves an enabled setting
 * with that style and sends a SCREEN_OFF command to LockScreenService. It then checks that the
 * service starts LockScreenActivity and builds the activity from that same intent. The pager must
 * open on page 1 with the time view, and moving to page 0 must finish the activity.
 */
package com.norvazo.beenlovememory.lockscreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen.service.Constants;
import com.norvazo.beenlovememory.lockscreen.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CoupleData;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Test
    public void screenOffShowsTheOldLockScreenAndSwipingBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        CoupleData data = UserDataManager.getInstance(app).getData();
        // The start date is stored once before the loop, and every style iteration shares it.
        data.setDateStart("1/2/2020");
        UserDataManager.getInstance(app).saveData(data);

        for (int type = 1; type <= 5; type++) {
            // The setting is read, changed and saved again, so the other stored settings keep
            // their values between iterations.
            LockScreenConfig setting = SettingsManager.getInstance(app).getSetting();
            setting.setLockScreen(true);
            setting.setStyle_lock_screen(type);
            SettingsManager.getInstance(app).saveSetting(setting);

            // startCommand(0, 1) passes flags 0 and start id 1, along with the screen_state extra
            // set to SCREEN_OFF.
            Robolectric.buildService(LockScreenService.class,
                    new Intent(app, LockScreenService.class).putExtra("screen_state", Constants.SCREEN_OFF)).create().startCommand(0, 1);
            // getNextStartedActivity consumes the intent it returns, so each iteration sees only
            // the activity its own command started.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

            LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
            ViewPager pager = activity.findViewById(R.id.pager);
            assertEquals(1, pager.getCurrentItem());
            assertNotNull("style " + type, pager.findViewById(R.id.tvTime));

            pager.setCurrentItem(0);
            // Idling lets the page change run its handling before the test checks whether the
            // activity is finishing.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("style " + type, activity.isFinishing());
        }
    }
}
