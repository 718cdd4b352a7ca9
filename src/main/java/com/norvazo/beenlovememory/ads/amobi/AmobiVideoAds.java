/*
 * Stores a video-ad load listener together with an activity; nothing in this class loads ads or
 * calls the listener.
 */
package com.norvazo.beenlovememory.ads.amobi;

import android.app.Activity;

public class AmobiVideoAds {

    public interface IOnLoadVideoAdsListener {

        void onVideoAdsLoadFail();

        void onVideoAdsLoadFinish();
    }

    IOnLoadVideoAdsListener listener;
    Activity activity;

    public AmobiVideoAds(IOnLoadVideoAdsListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }
}
