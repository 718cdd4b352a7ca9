/*
 * Robolectric tests that start the LocalServerRule server, build an AppAdsActivity host, add the
 * banner or the product list fragment and poll until it holds two entries, then check what its
 * views show. The shop test also taps the first card and reads the intent that tap starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.appads.ui.AppAdsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import localserver.LocalServerRule;

@RunWith(RobolectricTestRunner.class)
public class ShopAndBannerTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        server.start();
        host = Robolectric.buildActivity(AppAdsActivity.class).setup().get();
    }

    private void add(Fragment fragment) {
        // commitNow runs the transaction at once, so the fragment's views exist when add returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 10 ms so callbacks posted from
     * background loads can run; on timeout it returns quietly and the assertions that follow are
     * what fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void bannerShowsServerPromotions() throws Exception {
        BannerFragment fragment = BannerFragment.newInstance(null, null);
        add(fragment);
        waitFor(() -> fragment.banners.size() == 2);

        assertEquals(View.VISIBLE, fragment.binding.banner.getVisibility());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframe", fragment.banners.get(0).getLink());
    }

    @Test
    public void shopShowsCategoryProductsAndTapOpensLink() throws Exception {
        ProductListFragment fragment = ProductListFragment.newInstance(2, null);
        add(fragment);
        waitFor(() -> fragment.items.size() == 2);

        // A measure spec of 0 is UNSPECIFIED with size 0; the layout that follows attaches rows,
        // without which findViewHolderForAdapterPosition would return null.
        fragment.binding.recyclerView.measure(0, 0);
        fragment.binding.recyclerView.layout(0, 0, 1080, 1920);
        View card = fragment.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Couple mugs", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        card.performClick();
        // The tap is expected to start an activity whose data URI is the product's link.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("https://shop.example/p/3", open.getDataString());
    }
}
