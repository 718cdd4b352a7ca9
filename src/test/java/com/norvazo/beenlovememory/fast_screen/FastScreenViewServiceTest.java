/*
 * Checks, under Robolectric, that creating the overlay service adds one window view showing the
 * two saved nicknames, and that the view is removed within four seconds of main-looper time. The
 * nicknames must be saved through the shared user-data singleton before the service is built,
 * because the text assertions run straight after create().
 */
package com.norvazo.beenlovememory.fast_screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import unnamed.CoupleData;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class FastScreenViewServiceTest {

    @Test
    public void overlayShowsTheNicknamesAndClosesByItself() {
        Application app = RuntimeEnvironment.getApplication();
        CoupleData data = UserDataManager.getInstance(app).getData();
        data.setDplNameOne("Minh");
        data.setDplNameTwo("Lan");
        UserDataManager.getInstance(app).saveData(data);

        Robolectric.buildService(FastScreenViewService.class).create();
        // The window-manager shadow records the views added to the window manager, so the overlay
        // can be found and counted without a real screen.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        assertEquals("Minh", ((TextView) windows.getViews().get(0).findViewById(R.id.tvNicknameBoy)).getText().toString());
        assertEquals("Lan", ((TextView) windows.getViews().get(0).findViewById(R.id.tvNicknameGirl)).getText().toString());

        // Advancing the paused main looper by four seconds runs delayed work the service posted,
        // such as its own removal. The test proves only that removal happens within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, windows.getViews().size());
    }
}
