/*
 * Drives the launch screen under Robolectric and checks where it sends the user: the first-run
 * setup chain, the main or lite home, or a passcode screen. It also checks which service the
 * launch screen starts, and that nothing opens once the screen is left early. setUp saves an empty
 * CoupleData and LockScreenConfig so each run begins as a fresh install. Tests that need a
 * returning user save a start date and settings before the splash is built.
 */
package com.norvazo.beenlovememory.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.DatePicker;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.datechanged.DateChangedService;
import com.norvazo.beenlovememory.passcode.PassCodeActivity;
import com.norvazo.beenlovememory.passcode.PassCodeActivity2;
import com.norvazo.beenlovememory.start_activity.SetupDateStartActivity;
import com.norvazo.beenlovememory.start_activity.SetupProfilePhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.CoupleData;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // the stores are app-wide singletons: start each run as a fresh install
        UserDataManager.getInstance(RuntimeEnvironment.getApplication()).saveData(new CoupleData());
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).saveSetting(new LockScreenConfig());
    }

    /**
     * Builds the splash through onResume, then advances the main looper's clock 5 s, one more than
     * the intro timer, so the delayed hand-off has run; returns the first activity the splash
     * started, or null if it started none.
     */
    private static Intent nextAfterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the intro's 4 s timer (no ad waits on a first run)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Walks the first-run chain (splash, then start-date setup, then profile photos, then the main
     * screen) and checks what each step saved.
     */
    @Test
    public void firstRunSetsTheStartDateAndPhotosThenOpensTheMainScreen() throws Exception {
        Intent next = nextAfterSplash();
        assertEquals(SetupDateStartActivity.class.getName(), next.getComponent().getClassName());

        // Each screen is built from the intent the previous one started, so any extras it carries
        // reach the next screen.
        SetupDateStartActivity dateStart = Robolectric.buildActivity(SetupDateStartActivity.class, next).setup().get();
        ((DatePicker) dateStart.findViewById(R.id.datepicker)).updateDate(2020, 2, 5);
        dateStart.findViewById(R.id.btnNext).performClick();
        assertEquals("5/3/2020", UserDataManager.getInstance(dateStart).getData().dateStart);
        next = shadowOf(dateStart).getNextStartedActivity();
        assertEquals(SetupProfilePhotoActivity.class.getName(), next.getComponent().getClassName());

        SetupProfilePhotoActivity photos = Robolectric.buildActivity(SetupProfilePhotoActivity.class, next).setup().get();
        // Tapping the male avatar launches an image picker; its intent is captured here and
        // answered below with a real image file.
        photos.findViewById(R.id.male).performClick();
        // lets the click debounce re-arm before the next tap
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(photos).getNextStartedActivity();
        // A 40×40 bitmap compressed to PNG in the cache directory gives the picker result a file
        // Uri that can be decoded and stored.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The avatar counts as stored once a file exists at the path ImageStorage gives for
        // avatar_male.
        assertTrue(new File(ImageStorage.init(photos, "avatar_male").getFilePath()).exists());

        photos.findViewById(R.id.btnDone).performClick();
        // Draining the looper after Done lets any work the click posts run before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashOpensNothingAfterwards() {
        // setup runs the splash to resumed, so its intro timer is already pending when the
        // controller tears it down.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // back pressed before the intro's 4 s are up
        controller.pause().stop().destroy();
        // 20 s of looper time is far past the 4 s timer, so a hand-off that outlived destroy would
        // have started an activity by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void theStartRunsTheDayChangeService() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<String> started = new ArrayList<>();
        // Robolectric queues each service the splash starts; the loop pops entries until the queue
        // returns null.
        for (Intent service; (service = shadowOf(splash).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        // The whole list is the failure message, so a miss shows which services did start.
        assertTrue(started.toString(), started.contains(DateChangedService.class.getName()));
    }

    @Test
    public void aSetPasscodeIsCheckedBeforeTheMainScreen() {
        // A saved start date marks setup as done, so the splash skips the first-run chain; a PIN
        // with a security question and answer leads to PassCodeActivity2.
        CoupleData data = UserDataManager.getInstance(RuntimeEnvironment.getApplication()).getData();
        data.dateStart = "1/1/2020";
        UserDataManager.getInstance(RuntimeEnvironment.getApplication()).saveData(data);
        LockScreenConfig setting = SettingsManager.getInstance(RuntimeEnvironment.getApplication()).getSetting();
        setting.passcode_v2 = "1234";
        setting.security_passcode_question = "first pet";
        setting.security_passcode_answer = "tom";
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).saveSetting(setting);

        // the interstitial never fills, so the splash goes on 4 s after the failed load
        Intent next = nextAfterSplash();
        assertEquals(PassCodeActivity2.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing action_pass_code extra fail the check for 1.
        assertEquals(1, next.getIntExtra("action_pass_code", -1));
    }

    @Test
    public void liteModeSetInSettingsOpensTheLiteHome() {
        CoupleData data = UserDataManager.getInstance(RuntimeEnvironment.getApplication()).getData();
        data.dateStart = "1/1/2020";
        UserDataManager.getInstance(RuntimeEnvironment.getApplication()).saveData(data);
        LockScreenConfig setting = SettingsManager.getInstance(RuntimeEnvironment.getApplication()).getSetting();
        setting.setLiteMode(true);
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).saveSetting(setting);

        // The lite home has the same simple name as MainActivity, so the full package path is what
        // tells the two apart.
        assertEquals("com.norvazo.beenlovememory.lite_version.main.ui.MainActivity",
                nextAfterSplash().getComponent().getClassName());
    }

    @Test
    public void aLitePinIsAskedByTheLitePasscodeScreen() {
        CoupleData data = UserDataManager.getInstance(RuntimeEnvironment.getApplication()).getData();
        data.dateStart = "1/1/2020";
        UserDataManager.getInstance(RuntimeEnvironment.getApplication()).saveData(data);
        LockScreenConfig setting = SettingsManager.getInstance(RuntimeEnvironment.getApplication()).getSetting();
        setting.setLiteMode(true);
        // set from the lite menu: a PIN with no security question
        setting.passcode_v2 = "1234";
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).saveSetting(setting);

        Intent next = nextAfterSplash();
        // With lite mode on, PassCodeActivity is chosen for a set PIN, where the full-mode case
        // opens PassCodeActivity2.
        assertEquals(PassCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("action_pass_code", -1));
        // Reading the setting back confirms the saved PIN still reads 1234 after the splash has
        // run.
        assertEquals("1234", SettingsManager.getInstance(RuntimeEnvironment.getApplication()).getSetting().passcode_v2);
    }
}
