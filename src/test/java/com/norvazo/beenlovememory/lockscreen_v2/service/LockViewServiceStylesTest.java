/*
 * For each style from 1 to 10, starts LockViewService and checks that exactly one overlay is
 * added. It then compares the number in the pager's tvDayCounter with DateUtils.getDifferenceDays
 * for the stored start date. Finally it destroys the service and expects the overlay to be gone.
 * Both birthdays are stored as well, so every style sees filled couple data.
 */
package com.norvazo.beenlovememory.lockscreen_v2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class LockViewServiceStylesTest {

    @Test
    public void eachStyleBindsItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        CoupleData data = UserDataManager.getInstance(app).getData();
        data.setDateStart("1/2/2020");
        data.bithday_boy = "3/4/1995";
        data.bithday_girl = "5/6/1996";
        UserDataManager.getInstance(app).saveData(data);
        // The expected count comes from the same helper and the same date, so the test follows
        // today's date instead of a fixed number.
        int days = DateUtils.getDifferenceDays(app, "1/2/2020");
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        for (int type = 1; type <= 10; type++) {
            ServiceController<LockViewService> controller = Robolectric.buildService(LockViewService.class,
                    new Intent(app, LockViewService.class).putExtra("type", type)).create().startCommand(0, 1);
            assertEquals("style " + type, 1, windows.getViews().size());

            ViewPager pager = windows.getViews().get(0).findViewById(R.id.pager);
            // Integer.parseInt turns a zero-padded text such as "00123" into 123, so padded and
            // plain counters compare alike.
            View page = pager.findViewById(R.id.tvDayCounter);
            assertNotNull("style " + type, page);
            // Style 7 pads the count like a game score.
            assertEquals("style " + type, days, Integer.parseInt(((TextView) page).getText().toString()));

            // Destroying must remove the overlay; otherwise the next iteration would see two views
            // and fail its size check.
            controller.destroy();
            assertEquals("style " + type, 0, windows.getViews().size());
        }
    }
}
