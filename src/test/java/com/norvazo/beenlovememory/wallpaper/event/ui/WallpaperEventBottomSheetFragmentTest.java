/*
 * Tests the event wallpaper bottom sheet against the local server, with native graphics so
 * downloaded images decode into real bitmaps. openSheet starts the server, registers remote config
 * defaults, shows the sheet over a bare themed host and idles the looper; the tests then look up
 * views in the sheet's dialog. Picking the first of three items must download that wallpaper, save
 * it as the files-directory file "background" and finish the host with result code 11. The other
 * test waits for the header icon and the first thumbnail to arrive from the server.
 */
package com.norvazo.beenlovememory.wallpaper.event.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvazo.beenlovememory.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import localserver.LocalServerRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEventBottomSheetFragmentTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private FragmentActivity host;
    private WallpaperEventBottomSheetFragment sheet;

    private void openSheet() throws Exception {
        server.start();
        // Defaults are registered before the sheet is shown, so any remote config value it reads
        // falls back to the XML defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is set before show so the dialog built from this host is styled with
        // AppTheme.
        host.setTheme(R.style.AppTheme);
        sheet = new WallpaperEventBottomSheetFragment();
        sheet.show(host.getSupportFragmentManager(), "event");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventPickIsDownloadedAndSavedAsBackground() throws Exception {
        openSheet();
        // The list lives in the sheet's dialog, not in the host's layout, so it is looked up
        // there.
        RecyclerView list = sheet.getDialog().findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        long end = System.currentTimeMillis() + 10000;
        // Download and save run off the main thread, so the loop idles the looper every 10 ms
        // until the host finishes or 10 seconds pass.
        while (!host.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(host.isFinishing());
        // 11 equals RESULT_FIRST_USER (1) + 10, the same code WallpaperActivityTest expects for
        // asset and downloaded wallpapers.
        assertEquals(11, shadowOf(host).getResultCode());
        assertTrue(new File(host.getFilesDir(), "background").length() > 0);
    }

    /** The width of the picture an image view shows, or 0 while it shows no picture. */
    private static int shownWidth(ImageView view) {
        // A placeholder or any drawable that is not a BitmapDrawable counts as 0, so the wait
        // below keeps going until a real bitmap is set.
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    @Test
    public void iconAndThumbnailsLoadFromTheServer() throws Exception {
        openSheet();
        ImageView icon = sheet.getDialog().findViewById(R.id.ivIcon);
        RecyclerView list = sheet.getDialog().findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ImageView thumbnail = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivItem);

        // the server's icon is 32 px wide; a thumbnail is fitted to its tile
        long end = System.currentTimeMillis() + 10000;
        while ((shownWidth(icon) != 32 || shownWidth(thumbnail) != thumbnail.getWidth()) && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock on by 20 ms each pass, so delayed posts run as well
            // as ready ones; the thumbnail's target width comes from the 1080x1920 layout above.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(32, shownWidth(icon));
        assertEquals(thumbnail.getWidth(), shownWidth(thumbnail));
    }
}
