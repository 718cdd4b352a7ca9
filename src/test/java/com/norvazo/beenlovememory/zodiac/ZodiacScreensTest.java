/*
 * Robolectric tests for the zodiac screens. They cover the daily reading fetched from the local
 * server that the rule starts, the fallback text when the server cannot be reached, the love-match
 * result for a chosen pair on the wheels, and taps on the sign lists that open the detail and
 * daily screens. The daily-reading tests poll through awaitText because the reading arrives only
 * after the main looper runs. The list tests measure and lay out the RecyclerView by hand so that
 * view holders exist to click. After each test the rule resets ServerConfig to the build's
 * address, so an address a test sets does not leak into other tests.
 */
package com.norvazo.beenlovememory.zodiac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.zodiac.ui.ZodiacMainActivity;
import com.norvazo.beenlovememory.zodiac.ui.zodiacdaily.ZodiacDailyActivity;
import com.norvazo.beenlovememory.zodiac.ui.zodiaclove.ZodiacLoveActivity;
import com.norvazo.beenlovememory.zodiac.ui.zodiacmatngu.ZodiacMatNguActivity;
import com.norvazo.beenlovememory.zodiac.ui.zodiacmatngu.ZodiacMatNguDetailActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServerRule;
import unnamed.ServerConfig;
import unnamed.ZodiacItem;

@RunWith(RobolectricTestRunner.class)
public class ZodiacScreensTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 10 ms each round, until the text
     * starts with the prefix. It returns the text as it stands either way, so a timeout surfaces
     * as a failed assertion on the returned value rather than as an exception.
     */
    private static String awaitText(TextView view, String startsWith) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!view.getText().toString().startsWith(startsWith) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view.getText().toString();
    }

    private static ZodiacDailyActivity daily(String id, String name) {
        // The icon and the date range are the same for every sign; only the id and name vary, and
        // the id decides which reading comes back ("1" gives Aries and "2" gives Taurus below).
        Intent intent = new Intent().putExtra("zodiac", new ZodiacItem(id, "CungBachDuong.png", name, "21/03 - 20/04"));
        // setup() takes the activity through create, start and resume, so its request is already
        // under way before polling begins.
        return Robolectric.buildActivity(ZodiacDailyActivity.class, intent).setup().get();
    }

    @Test
    public void dailyReadingComesFromServerForEachSign() throws Exception {
        // The server must be started before the activities are built, because start() is what
        // points ServerConfig at it.
        server.start();

        ZodiacDailyActivity aries = daily("1", "Bạch Dương");
        assertTrue(awaitText((TextView) aries.findViewById(R.id.tvInfo), "Aries").startsWith("Aries, "));
        // Once the reading is shown, the loading view must be hidden.
        assertEquals(View.GONE, aries.findViewById(R.id.loading).getVisibility());

        ZodiacDailyActivity taurus = daily("2", "Kim Ngưu");
        assertTrue(awaitText((TextView) taurus.findViewById(R.id.tvInfo), "Taurus").startsWith("Taurus, "));
    }

    @Test
    public void dailyReadingShowsRetryWhenServerFails() throws Exception {
        // No server is started in this test; ServerConfig points at a local address where the
        // request is expected to fail, and the rule's after() restores the configured address.
        ServerConfig.setServer("http://127.0.0.1:9");
        ZodiacDailyActivity activity = daily("1", "Bạch Dương");
        assertEquals("Vui lòng thử lại sau.", awaitText((TextView) activity.findViewById(R.id.tvInfo), "Vui"));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void loveMatchOfTheChosenPair() {
        ZodiacLoveActivity activity = Robolectric.buildActivity(ZodiacLoveActivity.class).setup().get();
        ((WheelView<?>) activity.findViewById(R.id.wheelview_female)).setSelection(1);
        // Idling lets the wheel's selection take effect before the result button reads it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvResult).performClick();

        String result = ((TextView) activity.findViewById(R.id.tvInfo)).getText().toString();
        // Index 1 on the female wheel gives Taurus, and the male wheel is left at its first entry,
        // which the expected text shows to be Aries.
        assertTrue(result, result.startsWith("Aries man and Taurus woman"));
        assertEquals(View.GONE, activity.findViewById(R.id.top).getVisibility());
    }

    @Test
    public void matNguSignOpensItsDetail() {
        ZodiacMatNguActivity activity = Robolectric.buildActivity(ZodiacMatNguActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Without this measure and a layout of 1080x1920, the list creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Robolectric records the started intent instead of launching the activity; the test then
        // builds the detail screen from that same intent, so the extras are checked end to end.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZodiacMatNguDetailActivity.class.getName(), next.getComponent().getClassName());
        ZodiacMatNguDetailActivity detail = Robolectric.buildActivity(ZodiacMatNguDetailActivity.class, next).setup().get();
        String info = ((TextView) detail.findViewById(R.id.tvInfo)).getText().toString();
        // Position 1 in the list is expected to be Taurus.
        assertTrue(info, info.startsWith("Taurus"));
    }

    @Test
    public void signGridOpensTheDailyReading() {
        ZodiacMainActivity activity = Robolectric.buildActivity(ZodiacMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(12, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZodiacDailyActivity.class.getName(), next.getComponent().getClassName());
        // Position 1 of the 12 signs carries id "2", the same id the daily test above uses for
        // Taurus.
        assertEquals("2", ((ZodiacItem) next.getParcelableExtra("zodiac")).id);
    }
}
