/*
 * Requests AdMob interstitial, banner and native express ads, skipping or hiding them whenever the
 * stored settings mark the app as the pro version. The pro flag is read from SettingConfigs on
 * each call, so a change after construction takes effect at the next show or load. Which
 * constructor is used decides the behaviour: only the interstitial one creates and preloads an
 * InterstitialAd and reloads it after every close, while the banner one only stores the banner
 * listener. Every request registers the same two test devices.
 */
package com.norvazo.beenlovememory.ads.admob;

import android.content.Context;
import android.view.View;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.common.utils.configs.settingconfig.SettingConfigs;
import com.norvazo.beenlovememory.common.utils.utils.CommonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * This class request all ads from admod in the app.
 * Full screen Ads, Banner Ads, Native Ads
 */

public class AdmobAds {

    /**
     * Registered as a test device in every ad request this class builds, alongside the emulator.
     */
    public final static String HASH_DEVICE_ID = "BDCE394C537D1F20A19E106A81FDDAED";

    /**
     * Lets the caller continue after an interstitial: onAdClosed after the user dismisses it,
     * onAdLoadFail whenever showInterstitialAd cannot show one.
     */
    public interface IOnInterstitialAdClosedListener {

        void onAdClosed();

        void onAdLoadFail();
    }

    public interface IOnBannerAdLoadListener {

        void onBannerAdLoadFail();

        void onBannerAdLoadSuccess();
    }

    private Context context;
    private InterstitialAd mInterstitialAd;
    private IOnInterstitialAdClosedListener listener;
    private IOnBannerAdLoadListener bannerAdLoadListener;
    /**
     * Shared instance handed out by getInstance; it holds no listeners.
     */
    private static AdmobAds admobAds;

    /**
     * Sets the listener before initInterstitialAd so the close callback registered there can reach
     * it.
     */
    public AdmobAds(final Context context, IOnInterstitialAdClosedListener listener) {

        this.context = context;
        this.listener = listener;
        initInterstitialAd();
    }

    /**
     * Used only by getInstance; mInterstitialAd stays null and there is no listener, so
     * showInterstitialAd on this instance does nothing.
     */
    private AdmobAds(final Context context) {

        this.context = context;

    }

    /**
     * Creates no interstitial, so showInterstitialAd here finds no ad and no listener and does
     * nothing; banner load results from addBanner go to the given listener.
     */
    public AdmobAds(final Context context, IOnBannerAdLoadListener bannerAdLoadListener) {

        this.context = context;
        this.bannerAdLoadListener = bannerAdLoadListener;
    }

    /**
     * Creates the instance on the first call and keeps the context from that call; contexts passed
     * later are ignored.
     */
    public static AdmobAds getInstance(Context context) {
        if (admobAds == null) {
            admobAds = new AdmobAds(context);
        }
        return admobAds;
    }

    /**
     * For pro users nothing is created and mInterstitialAd stays null, which showInterstitialAd
     * treats as a load failure.
     */
    private void initInterstitialAd() {
        if (!CommonUtils.valueOrDefault(SettingConfigs.getInstance(context).getSetting().isProVersion(), false)) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.banner_ad_full_screen));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // Starts loading the next ad right away so a later showInterstitialAd finds
                    // one ready.
                    requestNewInterstitial();

                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

            });
            requestNewInterstitial();
        }
    }


    /**
     * Shows the ad only if it exists, has finished loading and the app is not pro at this moment;
     * each other case calls onAdLoadFail instead, so an upgrade to pro after loading still
     * suppresses the ad.
     */
    public void showInterstitialAd() {

        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                if (!CommonUtils.valueOrDefault(SettingConfigs.getInstance(context).getSetting().isProVersion(), false)) {
                    mInterstitialAd.show();
                } else {
                    if (listener != null) {
                        listener.onAdLoadFail();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdLoadFail();
                }
            }
        } else {
            if (listener != null) {
                listener.onAdLoadFail();
            }
        }
    }

    /**
     * Requires mInterstitialAd to be non-null; it is called only after initInterstitialAd has
     * created it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(HASH_DEVICE_ID)
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * For pro users the view is neither loaded nor hidden and no listener callback fires.
     */
    public void addBanner(AdView adView) {
        if (!CommonUtils.valueOrDefault(SettingConfigs.getInstance(context).getSetting().isProVersion(), false)) {
            AdView mAdView = adView;
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(HASH_DEVICE_ID)
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {

                // The listener is null unless the banner constructor was used; otherwise these
                // results are dropped.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (bannerAdLoadListener != null) {
                        bannerAdLoadListener.onBannerAdLoadFail();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (bannerAdLoadListener != null) {
                        bannerAdLoadListener.onBannerAdLoadSuccess();
                    }
                }
            });
        }
    }

    /**
     * Unlike addBanner, this also sets visibility: GONE for pro users so the empty slot takes no
     * space, VISIBLE before loading otherwise.
     */
    public void addNativeExpressAds(NativeExpressAdView adView) {
        if (!CommonUtils.valueOrDefault(SettingConfigs.getInstance(context).getSetting().isProVersion(), false)) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder()
                    .addTestDevice(HASH_DEVICE_ID)
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
