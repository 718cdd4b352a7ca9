/*
 * Tests two horoscope screens. In the first, the list in TuViActivity opens
 * TuViHomNayDetailActivity, which loads today's text from the local server that LocalServerRule
 * starts, and the test polls until that text arrives. The second builds
 * TuVi12ConGiapDetailActivity with a TuViItem in its data extra and checks the birth years it
 * shows, which come without any server.
 */
package com.norvazo.beenlovememory.tuvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.tuvi.tuvi12congiap.ui.TuVi12ConGiapDetailActivity;
import com.norvazo.beenlovememory.tuvi.tuvihomnay.ui.TuViActivity;
import com.norvazo.beenlovememory.tuvi.tuvihomnay.ui.TuViHomNayDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServerRule;
import unnamed.TuViItem;

@RunWith(RobolectricTestRunner.class)
public class TuViScreensTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void animalOpensTodaysHoroscopeFromServer() throws Exception {
        server.start();

        TuViActivity activity = Robolectric.buildActivity(TuViActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        // A 1080x1920 layout makes the list bind its view holders, so position 1 can be clicked.
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the Ox entry, as the detail's "Tuổi Sửu" title and its Ox-prefixed text
        // confirm.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TuViHomNayDetailActivity.class.getName(), next.getComponent().getClassName());

        TuViHomNayDetailActivity detail = Robolectric.buildActivity(TuViHomNayDetailActivity.class, next).setup().get();
        TextView content = detail.findViewById(R.id.tvContent);
        // The fetch finishes off the main thread, so the loop idles the main looper every 10 ms
        // until the content starts with "Ox" or 10 seconds pass; the assertion below fails if time
        // runs out.
        long end = System.currentTimeMillis() + 10000;
        while (!content.getText().toString().startsWith("Ox") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(content.getText().toString().startsWith("Ox, "));
        assertEquals("Tuổi Sửu", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        // Once the content has loaded, the share button must be visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnShare).getVisibility());
    }

    @Test
    public void animalDetailShowsItsYearsFromTheRepository() {
        // For id "2", the Ox, the expected years run from 1961 to 2021 in steps of 12.
        Intent intent = new Intent().putExtra("data", new TuViItem("2", "Ox", "2.png"));
        TuVi12ConGiapDetailActivity activity = Robolectric.buildActivity(TuVi12ConGiapDetailActivity.class, intent).setup().get();
        assertEquals("Gồm các tuổi: 1961, 1973, 1985, 1997, 2009, 2021",
                ((TextView) activity.findViewById(R.id.tvShortDes)).getText().toString());
    }
}
