/*
 * Checks the lock screen style chooser. With overlay permission granted, no dialog appears, the
 * list holds ten styles, and clicking the second row saves style 9 and closes the activity.
 * Without the permission, a dialog asking for it is showing right after setup.
 */
package com.norvazo.beenlovememory.lockscreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class SelectLockScreenActivityTest {

    @Test
    public void pickingAStyleSavesItAndCloses() {
        // This global shadow state is set before the build, because the permission dialog is
        // already expected once setup returns.
        ShadowSettings.setCanDrawOverlays(true);
        SelectLockScreenActivity activity = Robolectric.buildActivity(SelectLockScreenActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        // A 4000 px height gives room for all ten rows, so the holder at position 1 exists when it
        // is clicked.
        list.layout(0, 0, 1080, 4000);
        assertEquals(10, list.getAdapter().getItemCount());
        // The list starts with style 10, then 9.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling runs any work the click posted before the saved style and the finishing state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(9, SettingsManager.getInstance(activity).getSetting().getStyle_lock_screen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutOverlayPermissionAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildActivity(SelectLockScreenActivity.class).setup();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
