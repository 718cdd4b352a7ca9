/*
 * Runs the live wallpaper picker against a local HTTP server rule, and runs the video trimmer's
 * refusal path. setUp starts the server, loads remote config defaults and builds the activity, so
 * each test begins with a list that fills from the server. The preview helper waits for three list
 * items, lays the list out, clicks one and polls until a dialog with a setup button appears. Tests
 * then press that button and check the stored file, the activity result and whether the activity
 * finishes.
 */
package com.norvazo.beenlovememory.live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvazo.beenlovememory.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import localserver.LocalServerRule;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private LiveWallpaperActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the activity is built, because the list the tests wait for
        // comes from it.
        server.start();
        // Loads the default values so that remote config reads in the activity have values without
        // a network fetch.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        activity = Robolectric.buildActivity(LiveWallpaperActivity.class).setup().get();
    }

    /**
     * Polls for up to 10000 ms, idling the main looper and sleeping 10 ms on each round. The final
     * assert makes a timeout fail with "timed out" instead of returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for the server list, downloads the item at the position and returns its preview. */
    private Dialog preview(int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Without a measure and layout pass (here 1080x1920), RecyclerView creates no view
        // holders, and findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Checking for btnSetup tells the preview apart from any other dialog shown before it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSetup) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void freeWallpaperIsDownloadedAndSet() throws Exception {
        Dialog dialog = preview(1);
        dialog.findViewById(R.id.btnSetup).performClick();

        File stored = activity.getFileStreamPath(LiveWallpaperActivity.LIVE_WALLPAPER_NAME);
        // Comparing byte lengths with the served source file makes a partial download fail the
        // test.
        assertEquals(new File("stubs/localserver/data/files/live/live_rain.mp4").length(), stored.length());
        // 14 is the result code that MainActivityTest feeds to onActivityResult for a live
        // wallpaper that has been set.
        assertEquals(14, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumWallpaperIsRefusedToFreeUser() throws Exception {
        Dialog dialog = preview(2);
        dialog.findViewById(R.id.btnSetup).performClick();

        // A refused premium item stores nothing, leaves the activity open and shows a different
        // dialog in place of the preview.
        assertFalse(activity.getFileStreamPath(LiveWallpaperActivity.LIVE_WALLPAPER_NAME).exists());
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void aTrimTheEditorRefusesTakesTheWaitingOverlayAway() throws Exception {
        // The picked file is created empty, so the trimmer has a real but zero-length video to
        // reject.
        File picked = new File(activity.getCacheDir(), "picked.mp4");
        assertTrue(picked.createNewFile());
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class,
                new Intent(activity, VideoTrimmerActivity.class)
                        .putExtra(VideoTrimmerActivity.EXTRA_VIDEO_URI, Uri.fromFile(picked).toString())).setup().get();
        // Saving shows the waiting overlay at once; the idle below processes the rejection that
        // must hide it again.
        trimmer.findViewById(R.id.btnSave).performClick();
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());

        // An empty video is too short to trim, and the editor says so.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlay.isShowing());
        assertFalse(trimmer.isFinishing());
    }
}
