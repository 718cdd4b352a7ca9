/*
 * Robolectric tests for PatternActivity that feed synthetic touch gestures to the pattern lock
 * view and read the outcome from the tvStatus text, the stored pattern and the next started
 * intent. Without extras the activity is in set mode, where a pattern must be drawn twice alike.
 * With the isValidateMode extra it compares the drawing against the pattern saved in
 * LockScreenConfig. A pattern is stored as its dot indices written one after another, so dots 0,
 * 1, 2, 5 become "0125".
 */
package com.norvazo.beenlovememory.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LockScreenConfig;
import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class PatternActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Draws through the dots given as row*3+column on a 300x300 grid. */
    private static void draw(View view, int... dots) {
        // Forces a 300x300 layout so each dot is the centre of a 100-pixel cell; dot 5 is row 1,
        // column 2, which gives x = 50 + 200 = 250 and y = 50 + 100 = 150.
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = 50 + 100 * (dots[i] % 3), y = 50 + 100 * (dots[i] / 3);
            // The first point is a down event and the rest are moves, all with the same
            // timestamps, so the view gets one continuous stroke through the dots in order.
            view.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event at (0, 0) ends the gesture.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String status(PatternActivity a) {
        return ((TextView) a.findViewById(R.id.tvStatus)).getText().toString();
    }

    @Test
    public void setModeNeedsFourDotsTwiceAlike() {
        PatternActivity a = Robolectric.buildActivity(PatternActivity.class).setup().get();
        View lock = a.findViewById(R.id.pattern_lock_view);
        draw(lock, 0, 1, 2);
        // Three dots give tooshort; a first valid four-dot drawing gives redraw, asking for the
        // confirming drawing.
        assertEquals(ctx.getString(R.string.tooshort), status(a));
        draw(lock, 0, 1, 2, 5);
        assertEquals(ctx.getString(R.string.redraw), status(a));
        draw(lock, 0, 1, 2, 4);
        // A different second drawing gives donotmatch, and the next two drawings of 0125 then
        // count as a new first and confirming pair, ending in success.
        assertEquals(ctx.getString(R.string.donotmatch), status(a));
        draw(lock, 0, 1, 2, 5);
        draw(lock, 0, 1, 2, 5);
        assertEquals(ctx.getString(R.string.success), status(a));
        assertEquals("0125", SettingsManager.getInstance(ctx).getSetting().pattern);
    }

    @Test
    public void checkModeShakesOnAWrongPatternAndOpensMainOnTheRightOne() {
        LockScreenConfig config = SettingsManager.getInstance(ctx).getSetting();
        config.pattern = "0125";
        // Lite mode is off, so the right pattern must open the regular MainActivity.
        config.setLiteMode(false);
        SettingsManager.getInstance(ctx).saveSetting(config);
        PatternActivity a = Robolectric.buildActivity(PatternActivity.class,
                new Intent(ctx, PatternActivity.class).putExtra("isValidateMode", true)).setup().get();
        View lock = a.findViewById(R.id.pattern_lock_view);
        draw(lock, 3, 4, 5, 8);
        // A wrong pattern shows the wrong text, starts an animation on the logo and starts no
        // activity.
        assertEquals(ctx.getString(R.string.wrong), status(a));
        assertNotNull(a.findViewById(R.id.ivLogo).getAnimation());
        assertNull(shadowOf(a).getNextStartedActivity());

        draw(lock, 0, 1, 2, 5);
        assertEquals("com.norvazo.beenlovememory.main.ui.MainActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
