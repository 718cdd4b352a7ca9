/*
 * Covers lock screen v2. LockScreenService reacts to a screen-off broadcast by starting
 * LockViewService, with the saved style in the "type" extra, but only when the lock screen is on.
 * LockViewService adds one overlay view to the window manager, and that view's pager opens on page
 * 1. Swiping to page 0 removes the overlay and stops the service. Clicking the love card in style
 * 3 removes the overlay and opens WelcomeActivity. setUp grants overlay permission and stores a
 * start date for every test.
 */
package com.norvazo.beenlovememory.lockscreen_v2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.welcome.WelcomeActivity;

import org.junit.Before;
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
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        CoupleData data = UserDataManager.getInstance(app).getData();
        data.setDateStart("1/2/2020");
        UserDataManager.getInstance(app).saveData(data);
    }

    /**
     * Reads, changes and saves the stored config, so only the on flag and the style change.
     */
    private void saveLockScreen(boolean on, int style) {
        LockScreenConfig setting = SettingsManager.getInstance(app).getSetting();
        setting.setLockScreen(on);
        setting.setStyle_lock_screen(style);
        SettingsManager.getInstance(app).saveSetting(setting);
    }

    @Test
    public void screenOffStartsTheLockViewWithTheChosenStyle() {
        saveLockScreen(true, 7);
        // Only create() is called, so the screen-off broadcast below must be handled by whatever
        // the service set up there.
        Robolectric.buildService(LockScreenService.class).create();
        // Clears anything that create() started, so that only services started by the broadcast
        // are counted.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast to its receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(LockViewService.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing "type" extra fail instead of matching.
        assertEquals(7, started.getIntExtra("type", 0));
    }

    @Test
    public void screenOffDoesNothingWhileTheLockScreenIsOff() {
        saveLockScreen(false, 7);
        Robolectric.buildService(LockScreenService.class).create();
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        // Null means the broadcast started no service while the setting is off.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void overlayShowsAndSwipingBackUnlocks() {
        ServiceController<LockViewService> controller = Robolectric.buildService(LockViewService.class,
                new Intent(app, LockViewService.class).putExtra("type", 1)).create().startCommand(0, 1);
        // The shadow window manager exposes the views the service added, so overlay counts can be
        // checked directly.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());

        ViewPager pager = windows.getViews().get(0).findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // Style 1's page holds the heartbeat view; finding it through the pager shows that the
        // right layout was inflated.
        assertNotNull(pager.findViewById(R.id.heartbeat));

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, windows.getViews().size());
        // isStoppedBySelf is true only if the service called stopSelf, not if the test stopped it.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void theLoveCardUnlocksAndOpensTheWelcomeScreen() {
        ServiceController<LockViewService> controller = Robolectric.buildService(LockViewService.class,
                new Intent(app, LockViewService.class).putExtra("type", 3)).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        // Style 3 is used because its page has the love card.
        windows.getViews().get(0).findViewById(R.id.ivLoveCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, windows.getViews().size());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
