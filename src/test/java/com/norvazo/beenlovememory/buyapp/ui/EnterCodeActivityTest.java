/*
 * Fills in an email and an activation code, then taps activate. The activity must show the
 * activation-failure toast, stay open, and leave the premium flag in Prefs false.
 */
package com.norvazo.beenlovememory.buyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.easyprefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class EnterCodeActivityTest {

    @Test
    public void anActivationCodeIsRefusedAndPremiumStaysOff() {
        EnterCodeActivity activity = Robolectric.buildActivity(EnterCodeActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.tvEmail)).setText("me@mail.example");
        ((TextView) activity.findViewById(R.id.tvCode)).setText("ABCD-1234");
        activity.findViewById(R.id.btnActivate).performClick();
        // Idling the main looper runs whatever the click posted, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.title_activate_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The default false is returned when no premium value was written, so this holds both when
        // nothing was stored and when false was stored.
        assertFalse(Prefs.read().content("premium", false));
    }
}
