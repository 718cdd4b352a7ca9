// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), its older native express view: never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view stays empty: no ad is ever served. */
    public void loadAd(AdRequest request) {
    }
}
