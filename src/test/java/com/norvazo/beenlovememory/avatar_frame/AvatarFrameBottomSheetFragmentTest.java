/*
 * Opens the avatar-frame sheet with argument 1 and waits for the server's frames. It taps the
 * first one and checks that its URL was saved as avatar_frame_male and that a FrameChangedEvent
 * was posted.
 */
package com.norvazo.beenlovememory.avatar_frame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServerRule;
import unnamed.FrameChangedEvent;
import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class AvatarFrameBottomSheetFragmentTest {

    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private String base;
    private FrameChangedEvent received;

    @Before
    public void setUp() throws Exception {
        // start() returns the server's base URL, which is used later to check that the saved frame
        // points under /files/frames/.
        base = server.start();
        // The test object subscribes to the default EventBus so that onFrameChanged can capture
        // the event; tearDown must unregister it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFrameChanged(FrameChangedEvent event) {
        received = event;
    }

    @Test
    public void framesComeFromTheServerAndThePickedOneIsSavedForThatPartner() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AvatarFrameBottomSheetFragment sheet = AvatarFrameBottomSheetFragment.newInstance(1);
        sheet.show(activity.getSupportFragmentManager(), "frame");
        // Idling lets the fragment transaction run, so getDialog() below returns the shown dialog.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sheet.getDialog().findViewById(R.id.list);
        long end = System.currentTimeMillis() + 10000;
        // Polls until the adapter holds the "no frame" tile plus at least one server frame, or
        // until 10 seconds pass.
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the "no frame" tile, then the server's frames
        assertTrue(list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String frame = SettingsManager.getInstance(activity).getSetting().avatar_frame_male;
        // The saved value is passed as the message, so a failure shows the actual URL.
        assertTrue(frame, frame.startsWith(base + "/files/frames/"));
        assertNotNull(received);
    }
}
