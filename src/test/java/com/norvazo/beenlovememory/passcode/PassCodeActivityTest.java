/*
 * Robolectric tests for PassCodeActivity, which saves a four-digit code typed twice alike in mode
 * 0 and checks a typed code in mode 1. Each test builds the activity through start with the
 * "action_pass_code" extra, types on R.id.pass_code_view through press, and reads the result from
 * SettingsManager or the next started intent. Unlike the PassCodeActivity2 tests, press here does
 * not idle the looper, so the check test advances it by 300 ms itself before asserting.
 */
package com.norvazo.beenlovememory.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.ViewSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.LockScreenConfig;
import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class PassCodeActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static void press(View v, String digits) {
        for (char d : digits.toCharArray()) {
            ViewSearch.pressButton(v, String.valueOf(d));
        }
    }

    private Activity start(int action) {
        return Robolectric.buildActivity(PassCodeActivity.class,
                new Intent(ctx, PassCodeActivity.class).putExtra("action_pass_code", action)).setup().get();
    }

    @Test
    public void setModeSavesFourDigitsEnteredTwiceAlike() {
        Activity set = start(0);
        View pad = set.findViewById(R.id.pass_code_view);
        press(pad, "1234");
        press(pad, "5678");
        // Two different entries put title_enter_passcode_fail in the prompt and leave the stored
        // passcode unlike the second entry; the pad then treats the next entry as a fresh first
        // one.
        assertEquals(ctx.getString(R.string.title_enter_passcode_fail), ((TextView) set.findViewById(R.id.promptview)).getText().toString());
        assertTrue(!"5678".equals(SettingsManager.getInstance(ctx).getSetting().passcode_v2));

        press(pad, "4321");
        press(pad, "4321");
        // 4321 typed twice is saved and the screen finishes.
        assertEquals("4321", SettingsManager.getInstance(ctx).getSetting().passcode_v2);
        assertTrue(set.isFinishing());
    }

    @Test
    public void checkModeOpensTheLiteHomeOnTheRightCode() {
        LockScreenConfig config = SettingsManager.getInstance(ctx).getSetting();
        config.passcode_v2 = "2468";
        // Lite mode is saved along with the code, so the right entry must open the lite_version
        // MainActivity rather than the regular one.
        config.setLiteMode(true);
        SettingsManager.getInstance(ctx).saveSetting(config);

        Activity check = start(1);
        View pad = check.findViewById(R.id.pass_code_view);
        press(pad, "1111");
        // Advances the main looper 300 ms so work the pad delays after a full entry has run before
        // the test asserts that the wrong code started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(check).getNextStartedActivity());

        // Sends one "<" press for each of the four digits of the wrong entry before the right code
        // is typed.
        for (int i = 0; i < 4; i++) ViewSearch.pressButton(pad, "<");
        press(pad, "2468");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("com.norvazo.beenlovememory.lite_version.main.ui.MainActivity",
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }
}
