/*
 * Tests the ad code when no ad ever loads under Robolectric. An interstitial request must still
 * call its close callback, and a banner must hide its container and leave it empty. The Remote
 * Config defaults are set before each test so the ad code reads the bundled values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvazo.beenlovememory.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void interstitialThatNeverFillsStillLetsTheCallerGoOnAfterTheLoad() {
        // A one-element array lets the lambda count its calls, because a lambda can only capture
        // effectively final locals.
        int[] closed = {0};
        AdManager.getSharedInstance().showInterstitialAd(activity, () -> closed[0]++);
        // The callback must not run straight away; it runs exactly once, after the looper is idled
        // and the load has finished.
        assertEquals(0, closed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);
    }

    @Test
    public void bannerThatFailsToLoadHidesItsContainer() {
        FrameLayout container = new FrameLayout(activity);
        new AdBannerLoader(activity, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
