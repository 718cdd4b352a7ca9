/*
 * Checks that WelcomeViewService, once created with overlay permission granted, adds exactly one
 * view to the window manager showing the saved couple data. A start date and a top title are saved
 * through UserDataManager before the service is built. The day counter is compared with
 * DateUtils.getDifferenceDays for the same date rather than with a fixed number, so the test holds
 * on any day it runs.
 */
package com.norvazo.beenlovememory.welcome;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class WelcomeViewServiceTest {

    @Test
    public void overlayShowsTheCoupleCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted up front because the service is expected to add a
        // window-manager view as soon as it is created.
        ShadowSettings.setCanDrawOverlays(true);
        CoupleData data = UserDataManager.getInstance(app).getData();
        data.setDateStart("1/2/2020");
        data.setTitleTop("Together");
        UserDataManager.getInstance(app).saveData(data);

        Robolectric.buildService(WelcomeViewService.class).create();
        // The window manager's shadow records every view added to it, which is how the overlay is
        // found.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        TextView tvDayCounter = windows.getViews().get(0).findViewById(R.id.tvDayCounter);
        assertEquals(String.valueOf(DateUtils.getDifferenceDays(app, "1/2/2020")), tvDayCounter.getText().toString());
        TextView tvTopTitle = windows.getViews().get(0).findViewById(R.id.tvTopTitle);
        assertEquals("Together", tvTopTitle.getText().toString());
    }
}
