// Stand-in for AppLovin MAX (com.applovin:applovin-sdk): ad formats and their sizes in dp.
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {

    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 50, 90);

    private final String label;
    private final int phoneHeight;
    private final int tabletHeight;

    private MaxAdFormat(String label, int phoneHeight, int tabletHeight) {
        this.label = label;
        this.phoneHeight = phoneHeight;
        this.tabletHeight = tabletHeight;
    }

    /** Full screen width; banners are taller on screens 600 dp and wider. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        int heightDp = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? tabletHeight : phoneHeight;
        return new AppLovinSdkUtils.Size(widthDp, heightDp);
    }
}
