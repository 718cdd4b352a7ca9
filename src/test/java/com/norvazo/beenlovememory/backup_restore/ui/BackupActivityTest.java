/*
 * Runs backup and restore end to end against the local server. It saves couple data, a setting, a
 * story with its photo and an avatar, backs them up after a simulated Google sign-in, wipes them
 * as on a fresh install, restores them through a second sign-in and compares the results. A
 * restore with nothing backed up must end with the no-backup toast and no dialog showing.
 */
package com.norvazo.beenlovememory.backup_restore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.story_v2.db.DBHelpers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServerRule;
import unnamed.CoupleData;
import unnamed.DiaryEntry;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Takes turns idling the main looper and sleeping briefly so that main-thread and background
     * work can both move on, for at most 15 seconds; the final assert makes a timeout fail the
     * test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the screen and answers its sign-in request as the Google account picker would. */
    private BackupActivity openSignedIn() throws InterruptedException {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        activity.findViewById(R.id.btnLogin).performClick();
        // The login click starts an activity for result, and that intent is answered with a result
        // carrying a GoogleSignInAccount for a test account.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("ann@example.com", "com.google"))));
        // The sync view becomes visible once the sign-in result has been handled, so waiting on it
        // keeps later clicks after sign-in.
        waitFor(() -> activity.findViewById(R.id.view_sync).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void confirm(BackupActivity activity, int button) throws InterruptedException {
        // The button must show an AlertDialog at once; that dialog's positive button is then
        // clicked to accept.
        activity.findViewById(button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void awaitToast(int text) throws InterruptedException {
        String want = app.getString(text);
        // The resource id is turned into text once, then polled against the most recent toast.
        waitFor(() -> want.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backupThenRestoreOnAFreshInstallBringsTheDataBack() throws Exception {
        CoupleData couple = UserDataManager.getInstance(app).getData();
        couple.setDplNameOne("Ann");
        couple.setDplNameTwo("Ben");
        couple.setDateStart("14/2/2020");
        UserDataManager.getInstance(app).saveData(couple);
        LockScreenConfig setting = SettingsManager.getInstance(app).getSetting();
        setting.shape_blm = "heart";
        SettingsManager.getInstance(app).saveSetting(setting);
        // Three bytes are enough, because the test only checks that the file exists again after
        // restore; the story row below refers to it by path.
        File photo = new File(app.getFilesDir(), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        DBHelpers.getAppDatabase(app).daoStory().insertAll(new DiaryEntry("By the sea", "1/3/2021", photo.getPath(), "Trip"));
        // Saves an avatar bitmap under the name avatar_male, whose file is expected back in
        // filesDir after restore.
        ImageStorage.init(app, "avatar_male").saveToInternalStorage2(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        BackupActivity activity = openSignedIn();
        confirm(activity, R.id.btnBackup);
        awaitToast(R.string.backup_data_success);

        // a fresh install: defaults, no stories, no files
        UserDataManager.getInstance(app).saveData(new CoupleData());
        SettingsManager.getInstance(app).saveSetting(new LockScreenConfig());
        DBHelpers.getAppDatabase(app).daoStory().deleteAll();
        // Every entry directly in filesDir is deleted, the photo and the avatar included, so their
        // presence afterwards can only come from the restore.
        for (File f : app.getFilesDir().listFiles()) {
            f.delete();
        }

        BackupActivity fresh = openSignedIn();
        // The test waits for the restore button to be visible before confirming, rather than
        // assuming it shows right after sign-in.
        waitFor(() -> fresh.findViewById(R.id.btnRestore).getVisibility() == View.VISIBLE);
        confirm(fresh, R.id.btnRestore);
        awaitToast(R.string.restore_data_success);

        CoupleData restored = UserDataManager.getInstance(app).getData();
        assertEquals("Ann", restored.getDplNameOne());
        assertEquals("Ben", restored.getDplNameTwo());
        assertEquals("14/2/2020", restored.getDateStart());
        assertEquals("heart", SettingsManager.getInstance(app).getSetting().shape_blm);
        List<DiaryEntry> stories = DBHelpers.getAppDatabase(app).daoStory().getAll();
        assertEquals(1, stories.size());
        assertEquals("Trip", stories.get(0).title);
        assertTrue(photo.exists());
        assertTrue(new File(app.getFilesDir(), "avatar_male").exists());
        boolean reborn = false;
        // Drains every started activity, not just the latest, and passes if any of them targets
        // ProcessPhoenix, the library that restarts the app process.
        for (Intent started; (started = shadowOf(fresh).getNextStartedActivity()) != null; ) {
            reborn |= started.getComponent() != null && ProcessPhoenix.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(reborn);
    }

    @Test
    public void restoreWithNoBackupOnDriveEndsTheProgressAndSaysSo() throws Exception {
        // Nothing was backed up in this test, so the restore is expected to find no backup.
        BackupActivity activity = openSignedIn();
        confirm(activity, R.id.btnRestore);
        awaitToast(R.string.no_backup_found);
        // The latest dialog is expected to be the progress dialog, which must be dismissed when
        // the restore ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
