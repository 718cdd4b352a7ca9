/*
 * Creates a standard-size banner for the unit id from RemoteConfig and requests an ad straight
 * away. The container receives the AdView on the first successful load, and later results only
 * change its visibility. With a null container or an empty unit id, nothing is created and no
 * request is made.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/** Loads a banner into the container; the container shows only once an ad has loaded. */
public class AdBannerLoader {

    private final FrameLayout container;
    private final AdView adView;

    public AdBannerLoader(Context context, FrameLayout container) {
        this.container = container;
        String unitId = RemoteConfig.BANNER_UNIT_ID();
        // adView stays null in this case, and the container is left exactly as it was.
        if (container == null || unitId.isEmpty()) {
            adView = null;
            return;
        }
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The parent check adds the view only once; clearing the container first removes
                // anything the layout placed there.
                if (adView.getParent() == null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load hides the container, even one that was showing an earlier ad.
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
