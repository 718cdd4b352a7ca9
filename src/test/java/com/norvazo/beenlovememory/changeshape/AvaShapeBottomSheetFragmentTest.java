/*
 * Shows AvaShapeBottomSheetFragment for index 0 inside a bare AppCompatActivity and taps the
 * second shape tile. SettingsManager must then hold the heart for ava_shape_girl_2 while
 * ava_shape_boy_2 stays the circle, and a SettingChangedEvent must have been posted on the default
 * EventBus. The test object subscribes itself to the bus, so onSettingChanged catches that event
 * in received.
 */
package com.norvazo.beenlovememory.changeshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.changeshape.avashape.ui.AvaShapeBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingChangedEvent;
import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class AvaShapeBottomSheetFragmentTest {

    /**
     * Stays null until the default EventBus delivers a SettingChangedEvent to this object; if
     * several arrive, the last one is kept.
     */
    private SettingChangedEvent received;

    @Subscribe
    public void onSettingChanged(SettingChangedEvent event) {
        received = event;
    }

    @Test
    public void pickingAShapeSavesItForThatPartnerAndTellsTheHomePage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventBus.getDefault().register(this);
        try {
            // Index 0 selects the partner whose setting, ava_shape_girl_2, is expected to change
            // below.
            AvaShapeBottomSheetFragment sheet = AvaShapeBottomSheetFragment.newInstance(0);
            sheet.show(activity.getSupportFragmentManager(), "shape");
            shadowOf(Looper.getMainLooper()).idle();

            RecyclerView list = sheet.getDialog().findViewById(R.id.list);
            // RecyclerView creates no view holders until it has been measured and laid out.
            // Without these calls, findViewHolderForAdapterPosition would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            // second tile: the heart
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("wave_shape_heart", SettingsManager.getInstance(activity).getSetting().ava_shape_girl_2);
            // The other partner's shape stays the circle, so the pick is stored only for the
            // partner the sheet was opened for.
            assertEquals("wave_shape_circle", SettingsManager.getInstance(activity).getSetting().ava_shape_boy_2);
            assertNotNull(received);
        } finally {
            // Unregistering in finally keeps this test instance off the process-wide default bus
            // even when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
