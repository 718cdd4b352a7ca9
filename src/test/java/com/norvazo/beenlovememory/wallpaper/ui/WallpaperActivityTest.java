/*
 * Tests the ways WallpaperActivity sets the background: an asset tile, an https wallpaper served
 * by the local server, a photo returned from the image picker, and the picker's own crop ratio.
 * Each save writes the files-directory file "background" and finishes the activity with a result
 * code that tells what kind of wallpaper it was. Ready images give RESULT_FIRST_USER + 10 (11) and
 * a picked photo gives + 11 (12). A fresh activity is built before each test, and await polls for
 * work that finishes off the main thread.
 */
package com.norvazo.beenlovememory.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.wallpaper.data.Wallpaper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import localserver.LocalServerRule;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private WallpaperActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
    }

    /**
     * Idles the main looper every 10 ms until the condition holds or 10 seconds pass, then asserts
     * it with a "timed out" message so a stalled save fails instead of blocking.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Layout at 1080x1920 binds the holders; in these tests position 0 is the picker tile and
     * position 1 an asset.
     */
    private RecyclerView.ViewHolder tile(int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void assetPickIsSavedAsBackground() throws Exception {
        tile(1).itemView.performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_FIRST_USER + 10, shadowOf(activity).getResultCode());
        assertTrue(new File(activity.getFilesDir(), "background").length() > 0);
    }

    @Test
    public void httpsWallpaperIsDownloadedFromServer() throws Exception {
        server.start();
        // The https URL is answered by the local server started above, so the saved file must have
        // the same length as its stub file stubs/localserver/data/files/wallpapers/w_local_1.png.
        activity.onListFragmentInteraction(new Wallpaper("https://wallpapers.example/files/wallpapers/w_local_1.png"));
        await(activity::isFinishing);
        server.stop();
        assertEquals(Activity.RESULT_FIRST_USER + 10, shadowOf(activity).getResultCode());
        assertEquals(new File("stubs/localserver/data/files/wallpapers/w_local_1.png").length(),
                new File(activity.getFilesDir(), "background").length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void capturedPhotoIsCroppedAndSaved() throws Exception {
        tile(0).itemView.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());

        // A 90x160 PNG, already 9:16, is handed back as the picker's result.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_FIRST_USER + 11, shadowOf(activity).getResultCode());
        assertTrue(new File(activity.getFilesDir(), "background").length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickIsCroppedToAWallpaperRatio() throws Exception {
        tile(0).itemView.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Here ImagePickerActivity itself runs with the tile's intent, so its crop settings apply;
        // it starts its own picker for a result, which the test answers with a 400x400 square.
        ImagePickerActivity pick = Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();

        File photo = new File(activity.getCacheDir(), "square.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(pick).getResultIntent().getData().getPath());
        // Cropping the 400x400 square to 9:16 keeps the full height of 400 and gives a width of
        // 400 * 9 / 16 = 225.
        assertEquals(225, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
    }
}
