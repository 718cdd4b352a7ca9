package com.norvazo.beenlovememory.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.live_wallpaper.LiveWallpaperActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.ImageStorage;
import unnamed.NicknameChangedEvent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private NicknameChangedEvent received;

    @Subscribe
    public void onNickname(NicknameChangedEvent event) {
        received = event;
    }

    @Test
    public void editingTheBoysNicknamePostsTheNewName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        try {
            // the home header's boy avatar
            main.onClickBoyInfo("Tom");
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog nickname = ShadowAlertDialog.getLatestAlertDialog();
            EditText input = nickname.findViewById(R.id.edtInput);
            assertEquals("Tom", input.getText().toString());
            input.setText("Max");
            nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertNotNull(received);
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
        ImageStorage.init(main, MainActivity.BACKGROUND_NAME).saveToInternalStorage2(red);
        main.onActivityResult(0, 11, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertFalse(live.isAdded());
        int pixel = ((BitmapDrawable) main.ivMain.getDrawable()).getBitmap().getPixel(0, 0);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }
}
