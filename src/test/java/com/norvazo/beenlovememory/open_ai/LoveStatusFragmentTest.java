package com.norvazo.beenlovememory.open_ai;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norvazo.beenlovememory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import localserver.LocalServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoveStatusFragmentTest {
    private static final List<String> EN = Arrays.asList("Every day with you is my favourite day.",
            "You are my home, wherever we are.", "Counting days, making memories.", "Two hearts, one story.");
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String waitForStatus(TextView status, String other) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = status.getText().toString();
            if (!text.isEmpty() && !text.equals(other)) {
                return text;
            }
            Thread.sleep(50);
        }
        return status.getText().toString();
    }

    @Test
    public void showsStatusFromFeedAndChangesIt() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LoveStatusFragment fragment = LoveStatusFragment.newInstance("", "");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView status = fragment.getView().findViewById(R.id.status);
        String first = waitForStatus(status, "");
        assertTrue(first, first.endsWith("\n#beenlovememory"));
        assertTrue(first, EN.contains(first.replace("\n#beenlovememory", "")));

        status.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnChange).performClick();
        String second = waitForStatus(status, first);
        assertNotEquals(first, second);
        assertTrue(second, EN.contains(second.replace("\n#beenlovememory", "")));
    }
}
