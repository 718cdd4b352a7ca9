/*
 * Wraps AppOpenAd.load: a loaded ad gets a full-screen callback and is shown on the given activity
 * right away, and both load and show failures map onto onShowAdFail.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Loads one app-open ad and shows it at once; the listener hears exactly one outcome. */
public class AppOpenAdManager {

    public interface Listener {
        void onShowAdComplete();

        void onShowAdFail();
    }

    public void loadAdAndShow(Activity activity, String unitId, Listener listener) {
        AppOpenAd.load(activity, unitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // An ad that arrives after the activity began finishing is dropped and reported as
                // a failure, since showing it needs a live activity.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    listener.onShowAdFail();
                    return;
                }
                // The callback must be set before show() so that dismissal and show errors are
                // heard; completion is reported only once the user dismisses the ad.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        listener.onShowAdComplete();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        listener.onShowAdFail();
                    }
                });
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.onShowAdFail();
            }
        });
    }
}
