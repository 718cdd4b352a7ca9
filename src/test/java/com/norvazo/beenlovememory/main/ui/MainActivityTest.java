/*
 * Tests MainActivity flows, each on a freshly built activity with the main looper drained first. A
 * nickname edit must post a NicknameChangedEvent; the test registers itself on EventBus around
 * that action to catch it. Results 14 and 11 switch between the live wallpaper fragment and a
 * saved background image. A picked avatar is saved off the main thread and then shown in the
 * header. Other tests cover a title colour chosen in a picker dialog, the back button going from a
 * side page to home and then to an exit dialog, and a screenshot offered for sharing.
 */
package com.norvazo.beenlovememory.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.flask.colorpicker.ColorPickerView;
import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.ViewSearch;
import com.norvazo.beenlovememory.live_wallpaper.LiveWallpaperActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.ImageStorage;
import unnamed.NicknameChangedEvent;

/**
 * Native graphics gives Bitmap real pixels, which the background colour check reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Set only by onNickname; it stays null if no event arrives.
     */
    private NicknameChangedEvent received;

    @Subscribe
    public void onNickname(NicknameChangedEvent event) {
        received = event;
    }

    @Test
    public void editingTheBoysNicknamePostsTheNewName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Registering after setup means only events from the action below are caught. The finally
        // block unregisters even when an assertion fails, so the subscriber does not leak into
        // other tests.
        EventBus.getDefault().register(this);
        try {
            // the home header's boy avatar
            main.onClickBoyInfo("Tom");
            // Item 1 of the avatar menu leads to the nickname dialog; item 0 starts a picker, as
            // aPickedAvatarIsSavedAndShownInTheHeader uses it.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog nickname = ShadowAlertDialog.getLatestAlertDialog();
            EditText input = nickname.findViewById(R.id.edtInput);
            // The dialog is prefilled with the name that was passed to onClickBoyInfo.
            assertEquals("Tom", input.getText().toString());
            input.setText("Max");
            nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertNotNull(received);
            // For the boy's nickname, the event must carry type 1 and the new name.
            assertEquals(1, received.type);
            assertEquals("Max", received.nickname);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveWallpaperResultPlaysTheVideoAndAWallpaperResultShowsTheNewBackground() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Three bytes are enough here, because only the video path given to the VideoView is
        // checked, not playback.
        File video = new File(main.getFilesDir(), LiveWallpaperActivity.LIVE_WALLPAPER_NAME);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }

        // LiveWallpaperActivity returns 14 after "set"
        main.onActivityResult(0, 14, null);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment live = main.getSupportFragmentManager().findFragmentByTag(main.LIVE_WALL_FRAGMENT_TAG);
        VideoView videoView = live.getView().findViewById(R.id.videoView);
        assertEquals(video.getAbsolutePath(), shadowOf(videoView).getVideoPath());

        // WallpaperActivity saves "background" and returns 11
        Bitmap red = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The background is saved before result 11 arrives, so the activity has an image to load.
        ImageStorage.init(main, MainActivity.BACKGROUND_NAME).saveToInternalStorage2(red);
        main.onActivityResult(0, 11, null);
        // Advancing the clock by 600 ms also runs work that was posted with a delay, not just work
        // that is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertFalse(live.isAdded());
        int pixel = ((BitmapDrawable) main.ivMain.getDrawable()).getBitmap().getPixel(0, 0);
        // The thresholds (red above 200, green below 60) allow for scaling while still requiring a
        // red first pixel.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }

    @Test
    public void aPickedAvatarIsSavedAndShownInTheHeader() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.onClickBoyInfo("Tom");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        // Item 0 started the picker; this is its intent, which receiveResult answers below.
        Intent picker = shadowOf(main).getNextStartedActivity();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "boy.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageView header = main.findViewById(R.id.ivAvaBoy);
        // the save runs on the AsyncTask's own thread and reports back on the main looper
        for (int i = 0; i < 100 && !(header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 30); i++) {
            // Up to 100 rounds of 50 ms, about 5 s in all. Sleeping lets the background save
            // finish, and idling delivers its result to the header.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The avatar must be stored under the name avatar_male.
        assertTrue(new File(ImageStorage.init(main, "avatar_male").getFilePath()).exists());
        // A width of 30 matches the picked 30x20 image, so the header shows the new picture and
        // not a default one.
        assertEquals(30, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aTitleColourChosenInSettingsShowsOnTheHomePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.viewColorUpperTittle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button applies whatever colour the picker holds, so 0xFF112233 must reach
        // tvTopTitle.
        ViewSearch.find(dialog.getWindow().getDecorView(), ColorPickerView.class).setInitialColor(0xFF112233);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0xFF112233, ((TextView) main.findViewById(R.id.tvTopTitle)).getCurrentTextColor());
    }

    @Test
    public void backFromASidePageReturnsHomeThenAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 is a side page; page 1 is home, where the first back press must land.
        main.getViewPager().setCurrentItem(2);

        // The first back press only changes the page and does not finish the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, main.getViewPager().getCurrentItem());

        // A second back press on the home page shows the exit dialog, and idling lets it appear.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aScreenshotIsOfferedForSharing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the shutter sound: any source plays as a short clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // takeSS plays a shutter sound and then shows the share dialog; the provider set above
        // lets that sound load.
        main.takeSS();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareFb).performClick();

        // The started activity is a chooser that wraps an ACTION_SEND carrying the screenshot as
        // EXTRA_STREAM.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
