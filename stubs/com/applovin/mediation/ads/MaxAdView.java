// Stand-in for AppLovin MAX (com.applovin:applovin-sdk): a banner view that never fills.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {

    /** MAX's code for "no ad to show". */
    private static final int NO_FILL = 204;

    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /**
     * Always reports a no-fill failure on the next main-loop turn and never adds a banner, whereas
     * the SDK requests an ad and shows it when one is filled.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            listener.onAdLoadFailed(adUnitId, new MaxError() {
                @Override
                public int getCode() {
                    return NO_FILL;
                }

                @Override
                public String getMessage() {
                    return "No Fill";
                }
            });
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
