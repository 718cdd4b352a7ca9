/*
 * Loads an interstitial for the unit id from RemoteConfig on each call and shows it as soon as it
 * arrives. Every path ends in a single call to the listener: an empty unit id, a failed load, a
 * failed show or a dismissal. Nothing is cached, so each call makes a fresh load request, and the
 * wait before the ad appears is the load time.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Shows an interstitial; the caller goes on in onAdClosed, whether an ad was shown or not. */
public class AdManager {

    private static AdManager sharedInstance;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    public static AdManager getSharedInstance() {
        // The one instance is created lazily on first use and reused after that.
        if (sharedInstance == null) {
            sharedInstance = new AdManager();
        }
        return sharedInstance;
    }

    public void showInterstitialAd(Activity activity, OnAdClosedListener listener) {
        String unitId = RemoteConfig.INTERS_UNIT_ID();
        if (unitId.isEmpty()) {
            // With no unit id the listener runs synchronously, before this method returns.
            listener.onAdClosed();
            return;
        }
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        listener.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        listener.onAdClosed();
                    }
                });
                // The ad is shown on the activity passed in; the listener then waits for dismissal
                // or a show failure.
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A load failure continues the caller's flow without showing anything.
                listener.onAdClosed();
            }
        });
    }
}
