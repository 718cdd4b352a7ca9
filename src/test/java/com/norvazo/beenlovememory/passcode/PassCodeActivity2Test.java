/*
 * Robolectric tests for PassCodeActivity2's set, check and forgot flows, driving the real
 * activities and reading results back from SettingsManager. Each flow starts PassCodeActivity2
 * with an "action_pass_code" extra and types digits on the passcode pad. It then takes the Intent
 * the screen started and launches that activity itself, because Robolectric only records started
 * activities and does not run them. The stored LockScreenConfig is the shared state: storePasscode
 * seeds it before a check, and the assertions read it back after a save. Set mode (0) chains into
 * SetSecurityQuestionActivity, and the forgot flow leads from check mode (1) through that activity
 * to a reset screen.
 */
package com.norvazo.beenlovememory.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.ViewSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.LockScreenConfig;
import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class PassCodeActivity2Test {

    private static final String MAIN = "com.norvazo.beenlovememory.main.ui.MainActivity";
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Sends each character of digits to the pad as its own pressButton call, then drains the main
     * looper once so work posted by the presses has run before the caller asserts; "1234" means
     * four presses but one idle.
     */
    private static void press(View root, String digits) {
        for (char d : digits.toCharArray()) {
            ViewSearch.pressButton(root, String.valueOf(d));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks, then idles the main looper so toasts, saves and started intents from the click
     * handler are visible to the next assertion.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through its lifecycle up to visible using the given intent, so
     * extras such as those on a recorded next intent reach onCreate.
     */
    private static Activity start(Class<? extends Activity> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Writes a passcode with its question and answer straight into the saved LockScreenConfig, so
     * check-mode tests begin with a known code without going through set mode; the config is read
     * first, so its other fields are saved back as they were read.
     */
    private void storePasscode(String code, String question, String answer) {
        LockScreenConfig config = SettingsManager.getInstance(ctx).getSetting();
        config.passcode_v2 = code;
        config.security_passcode_question = question;
        config.security_passcode_answer = answer;
        SettingsManager.getInstance(ctx).saveSetting(config);
    }

    @Test
    public void setModeAsksTheQuestionThenSavesPasscodeAndAnswer() {
        // Mode 0 is set mode: the forgot button is gone, and the same four digits entered twice
        // are handed on to SetSecurityQuestionActivity in the EXTRA_PASSCODE extra.
        Activity set = start(PassCodeActivity2.class, new Intent(ctx, PassCodeActivity2.class).putExtra("action_pass_code", 0));
        assertEquals(View.GONE, set.findViewById(R.id.btnForgotPwd).getVisibility());
        press(set.findViewById(R.id.passcodeView), "1234");
        press(set.findViewById(R.id.passcodeView), "1234");
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(SetSecurityQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", next.getStringExtra(PassCodeActivity2.EXTRA_PASSCODE));

        Activity question = start(SetSecurityQuestionActivity.class, next);
        // Applying with an empty answer is refused with the enter_your_answer toast; the answer is
        // typed only after that check.
        click(question.findViewById(R.id.btnApply));
        assertEquals(ctx.getString(R.string.enter_your_answer), ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Rex");
        click(question.findViewById(R.id.btnApply));
        // With an answer, Apply stores three values together and finishes the question screen: the
        // passcode carried in the intent, entry 0 of arr_question_security (no other question was
        // picked), and the typed answer.
        LockScreenConfig saved = SettingsManager.getInstance(ctx).getSetting();
        assertEquals("1234", saved.passcode_v2);
        assertEquals(ctx.getResources().getStringArray(R.array.arr_question_security)[0], saved.security_passcode_question);
        assertEquals("Rex", saved.security_passcode_answer);
        assertTrue(question.isFinishing());
    }

    @Test
    public void checkModeOpensMainOnlyOnTheRightCode() {
        storePasscode("1234", "Q", "A");
        // Mode 1 is check mode: a wrong four-digit code neither starts an activity nor finishes
        // the screen, and the pad takes the next entry straight after it.
        Activity check = start(PassCodeActivity2.class, new Intent(ctx, PassCodeActivity2.class).putExtra("action_pass_code", 1));
        press(check.findViewById(R.id.passcodeView), "9999");
        assertNull(shadowOf(check).getNextStartedActivity());
        assertFalse(check.isFinishing());

        // The stored code opens the MainActivity named in MAIN, compared by class name, and the
        // lock screen finishes.
        press(check.findViewById(R.id.passcodeView), "1234");
        assertEquals(MAIN, shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void forgotComparesTheAnswerThenResetSavesTheNewPasscode() {
        storePasscode("1234", "Where did you two first meet?", "Paris");
        Activity check = start(PassCodeActivity2.class, new Intent(ctx, PassCodeActivity2.class).putExtra("action_pass_code", 1));
        // The forgot button on the check screen opens SetSecurityQuestionActivity, which then
        // shows the stored question and compares the typed answer with the stored one.
        click(check.findViewById(R.id.btnForgotPwd));
        Intent forgot = shadowOf(check).getNextStartedActivity();
        assertEquals(SetSecurityQuestionActivity.class.getName(), forgot.getComponent().getClassName());

        Activity question = start(SetSecurityQuestionActivity.class, forgot);
        assertEquals("Where did you two first meet?", ((TextView) question.findViewById(R.id.tvDplQuestion)).getText().toString());
        ((EditText) question.findViewById(R.id.edtAnswer)).setText("London");
        click(question.findViewById(R.id.btnApply));
        // A wrong answer shows answer_incorrect and starts nothing, so the user stays on the
        // question screen to try again.
        assertEquals(ctx.getString(R.string.answer_incorrect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(question).getNextStartedActivity());

        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Paris");
        click(question.findViewById(R.id.btnApply));
        // The matching answer leads back to PassCodeActivity2, with an intent that makes the next
        // two equal entries a new passcode.
        Intent reset = shadowOf(question).getNextStartedActivity();
        assertEquals(PassCodeActivity2.class.getName(), reset.getComponent().getClassName());

        Activity resetScreen = start(PassCodeActivity2.class, reset);
        press(resetScreen.findViewById(R.id.passcodeView), "5678");
        press(resetScreen.findViewById(R.id.passcodeView), "5678");
        // The reset replaces only the code: 5678 is saved, the answer stays Paris, and the user
        // goes straight on to MainActivity.
        assertEquals("5678", SettingsManager.getInstance(ctx).getSetting().passcode_v2);
        assertEquals("Paris", SettingsManager.getInstance(ctx).getSetting().security_passcode_answer);
        assertEquals(MAIN, shadowOf(resetScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
