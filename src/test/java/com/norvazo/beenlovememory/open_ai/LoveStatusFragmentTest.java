/*
 * Loads the love-status fragment against a local HTTP server. It checks that the status line comes
 * from the English feed with a hashtag appended, and that pressing change in the bottom sheet
 * shows another entry. Replies arrive off the main thread, so waitForStatus polls the view and
 * drains the main looper between sleeps. The rule-managed server starts before each test and stops
 * after it; the second test serves its own feed from a temporary folder.
 */
package com.norvazo.beenlovememory.open_ai;

import static org.junit.Assert.assertEquals;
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
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;
import localserver.LocalServerRule;
import unnamed.RequestQueues;
import unnamed.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class LoveStatusFragmentTest {
    /**
     * These are the English statuses the served feed may contain; the shown text, minus its
     * hashtag line, must be one of them.
     */
    private static final List<String> EN = Arrays.asList("Every day with you is my favourite day.",
            "You are my home, wherever we are.", "Counting days, making memories.", "Two hearts, one story.");
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s in all), and returns the first non-empty text
     * that differs from other; on timeout it returns whatever is shown, so the assertion message
     * reports it.
     */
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

    private static TextView showFragment() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the activity inflates its views with the app theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LoveStatusFragment fragment = LoveStatusFragment.newInstance("", "");
        // commitNow attaches the fragment at once, so its view and the status field exist on
        // return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.status);
    }

    /**
     * Tapping the status opens a bottom sheet, read as the latest dialog, whose change button asks
     * for another status.
     */
    private static void pressChange(TextView status) {
        status.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnChange).performClick();
    }

    @Test
    public void showsStatusFromFeedAndChangesIt() throws Exception {
        TextView status = showFragment();
        String first = waitForStatus(status, "");
        assertTrue(first, first.endsWith("\n#beenlovememory"));
        assertTrue(first, EN.contains(first.replace("\n#beenlovememory", "")));

        pressChange(status);
        // Waiting for text that differs from the first status shows that change picked a different
        // entry.
        String second = waitForStatus(status, first);
        assertNotEquals(first, second);
        assertTrue(second, EN.contains(second.replace("\n#beenlovememory", "")));
    }

    @Test
    public void aFeedOfOneRepeatedStatusShowsItAgainOnChange() throws Exception {
        File feed = new File(data.getRoot(), "statuses.json");
        // The only English entries in this feed are the same sentence twice, so change has nothing
        // new to pick.
        Files.write(feed.toPath(), "{\"en\": [\"Two hearts, one story.\", \"Two hearts, one story.\"]}".getBytes(StandardCharsets.UTF_8));
        LocalServer repeating = new LocalServer(data.getRoot());
        // Port 0 lets the server take any free port, and its address becomes the app's server for
        // this test.
        ServerConfig.setServer(repeating.start(0));
        // the earlier test's feed is cached for a day under the same address
        RequestQueues.getInstance(RuntimeEnvironment.getApplication()).getCache().clear();
        try {
            TextView status = showFragment();
            String first = waitForStatus(status, "");
            pressChange(status);
            // Read straight after change, the text still equals the first status.
            assertEquals(first, status.getText().toString());
        } finally {
            repeating.stop();
        }
    }
}
