/*
 * Shows a full-screen lock overlay from a started service and removes it again. Each start tears
 * down any existing overlay, reads a style number from the intent, then inflates, binds and adds
 * the layout and fills it with that style's pager, a background image and, for non-premium users,
 * a banner ad. unlock dismisses the overlay: it runs when the pager reaches page 0, when the love
 * card or title text is tapped (both also open the welcome screen), when a call rings below
 * Android S, or on destroy. unlock frees the view's resources, removes the view and stops the
 * service. The bound view fields stay null until lock first inflates the layout.
 */
package com.norvazo.beenlovememory.lockscreen_v2.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.welcome.WelcomeActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import io.easyprefs.Prefs;

import unnamed.AdBannerLoader;
import unnamed.Analytics;
import com.squareup.picasso.MemoryPolicy;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.ImageStorage;
import unnamed.PageTransformer;
import unnamed.SettingsManager;
import unnamed.SlidePagerAdapter3;

public class LockViewService extends Service {

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;
    @BindView(R.id.ivNotch)
    ImageView ivNotch;

    private TextView tvBLM;

    /**
     * Background read from image storage. It is owned here and recycled in releaseView, so it must
     * not be used after release.
     */
    private Bitmap mBGBitmap = null;

    private View mView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private LayoutInflater mInflater;

    private PagerAdapter mPagerAdapter;

    /**
     * Style number from the intent's "type" extra. Values 1 to 10 each pick an adapter in handler;
     * any other value falls back to style 1.
     */
    private int mType = 1;

    private static boolean isCalling = false;

    private CallStateListener mCallStateListener = new CallStateListener();
    private TelephonyManager mTelephonyManager;
    private int mCallState;

    /**
     * Window type for the overlay, chosen in lock by API level.
     */
    private int LAYOUT_FLAG;

    public LockViewService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Call state is only watched below Android S, through TelephonyManager.listen. On S and
        // later mTelephonyManager stays null, so onDestroy skips unregistering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mCallState = mTelephonyManager.getCallState();
            mTelephonyManager.listen(mCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregister first so a late call-state callback cannot run unlock while the service is
        // being destroyed.
        if (mTelephonyManager != null) {
            mTelephonyManager.listen(mCallStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // unlock only acts if the view is still attached. releaseView then frees the adapter, ad
        // and bitmap either way, and a second releaseView is harmless because each step checks for
        // null.
        unlock();
        releaseView();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a repeated start with an overlay already up, release and remove the old view and
        // clear the window state. lock then builds a fresh view instead of adding the same one
        // twice, which WindowManager.addView rejects.
        if (mWindowManager != null) {
            releaseView();
            if (mView != null) {
                mWindowManager.removeView(mView);
            }
            mWindowManager = null;
            mParams = null;
            mInflater = null;
            mView = null;
        }

        // Without an intent the previous style is kept.
        if (intent != null) {
            mType = intent.getIntExtra("type", 1);
        }
        lock();

        // If the process is killed, the overlay is not rebuilt until the next explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Creates each missing piece (window manager, inflater, view, layout params) only when it is
     * null, so anything onStartCommand did not clear is reused. It then adds the view and runs
     * handler to fill it.
     */
    private void lock() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        }

        if (mInflater == null) {
            mInflater = LayoutInflater.from(getApplicationContext());
        }

        if (mView == null) {
            mView = mInflater.inflate(R.layout.lock_view, null);
            ButterKnife.bind(this, mView);

            keepAboveNavigationBar(mView);
        }

        if (mParams == null) {
            // From Android O, app overlay windows must use TYPE_APPLICATION_OVERLAY; older
            // releases use TYPE_SYSTEM_ERROR so the view sits above other windows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }

            // FLAG_LAYOUT_IN_SCREEN lets the overlay use the whole screen, including the status
            // bar area.
            final int LAYOUT_FLAGS = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            // Transparent parts of the layout show what lies underneath.
            final int PIXEL_FORMAT = PixelFormat.TRANSLUCENT;

            mParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    LAYOUT_FLAG,
                    LAYOUT_FLAGS,
                    PIXEL_FORMAT);

        }

        // handler runs only after the view is added, since it fills the bound views.
        if (mWindowManager != null && mView != null && mParams != null) {
            mWindowManager.addView(mView, mParams);

            handler();
        }

    }

    @OnClick({R.id.ivLoveCard})
    public void onClickLoveCard() {
        action();
    }

    /**
     * Dismisses the overlay before opening the welcome screen. NEW_TASK is needed to start an
     * activity from a service; CLEAR_TOP reuses an existing welcome instance rather than stacking
     * another.
     */
    private void action() {
        unlock();
        Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void handler() {
        switch (mType) {
            case 1:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_1.SlidePagerAdapter(this);
                break;
            case 2:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_2.SlidePagerAdapter(this);
                break;
            case 3:
                mPagerAdapter = new SlidePagerAdapter3(this);
                break;
            case 4:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_4.SlidePagerAdapter(this);
                break;
            case 5:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_5.SlidePagerAdapter(this);
                break;
            case 6:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_6.SlidePagerAdapter(this);
                break;
            case 7:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_7.SlidePagerAdapter(this);
                break;
            case 8:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_8.SlidePagerAdapter(this);
                break;
            case 9:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_9.SlidePagerAdapter(this);
                break;
            case 10:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_10.SlidePagerAdapter(this);
                break;
            default:
                mPagerAdapter = new com.norvazo.beenlovememory.lockscreen_v2.lockscreen_1.SlidePagerAdapter(this);
        }

        mPager.setAdapter(mPagerAdapter);
        // Starting on page 1 leaves page 0 as the unlock page, reached by swiping back.
        mPager.setCurrentItem(1);

        // The event name carries the style; for example, type 3 logs show_lock_screen_style_3.
        Analytics.logEvent(getApplicationContext(), "show_lock_screen_style_" + mType);

        mPager.setPageTransformer(true, new PageTransformer());

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Landing on page 0 removes the overlay and stops the service.
                if (i == 0) {
                    unlock();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        loadBG();

        // tvBLM is looked up by hand rather than bound. Tapping it does the same as tapping the
        // love card.
        tvBLM = mView.findViewById(R.id.tvBLM);
        FontUtils.setFontPatrickHand(getApplicationContext(), tvBLM);

        tvBLM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action();
            }
        });

        loadAds();
    }

    private void loadAds() {
        Analytics.logEvent(getApplicationContext(), "show_lock_screen_banner");

        // Premium flag from preferences, false when unset. Premium users get the ad container
        // hidden; everyone else loads a banner.
        boolean isPremiumUser = Prefs.read().content("premium", false);

        if (isPremiumUser) {
            viewAds.setVisibility(View.GONE);
        } else {
            showApplovin(getApplicationContext());
        }
    }

    private void addBanner() {
        new AdBannerLoader(getApplicationContext(), viewAds);
    }

    private void loadBG() {
        // Uses a saved background if image storage has one, otherwise the default wallpaper asset
        // named by MainActivity.wallDefault. NO_CACHE and NO_STORE stop Picasso from reading this
        // full-screen image from, or keeping it in, its memory cache.
        ImageStorage imageStorage = ImageStorage.init(LockViewService.this, "background");
        mBGBitmap = imageStorage.getScreenBitmap();
        if (mBGBitmap == null) {
            Picasso.with(getBaseContext())
                    .load("file:///android_asset/" + MainActivity.wallDefault)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivMain);
        } else {
            ivMain.setImageBitmap(mBGBitmap);
        }
    }

    private void loadNotchConfigs() {
        // The notch image is shown only when the saved setting asks for it.
        if (SettingsManager.getInstance(getBaseContext()).getSetting().isNotch) {
            ivNotch.setVisibility(View.VISIBLE);
        } else {
            ivNotch.setVisibility(View.GONE);
        }
    }

    private void unlock() {
        // mView must be null-checked before isAttachedToWindow dereferences it. After the first
        // successful call, mView and mWindowManager are null, so later calls from paging, clicks,
        // calls or onDestroy do nothing.
        if (mWindowManager != null && mView != null && isAttachedToWindow()) {
            releaseView();

            mWindowManager.removeView(mView);
            mView = null;
            mWindowManager = null;

            // stopSelf leads to onDestroy, which calls unlock again; the cleared fields turn that
            // second call into a no-op.
            stopSelf();
        }
    }

    private boolean isAttachedToWindow() {
        return mView.isAttachedToWindow();
    }

    /**
     * Whenever insets are applied, pads the content bottom by the bottom system inset, for example
     * the navigation bar height, so the content stays above that bar.
     */
    private static void keepAboveNavigationBar(View view) {
        View llLockContent = view.findViewById(R.id.llLockContent);
        view.setOnApplyWindowInsetsListener((v, windowInsets) -> {
            llLockContent.setPadding(0, 0, 0, windowInsets.getSystemWindowInsetBottom());
            return windowInsets;
        });
    }

    /**
     * Frees what the overlay holds without removing it from the window. ivMain's drawable is
     * cleared before the bitmap is recycled, so the view never draws a recycled bitmap.
     */
    private void releaseView() {
        destroyAd();
        if (mPager != null) {
            mPager.clearOnPageChangeListeners();
            mPager.setOnPageChangeListener(null);
            mPager.setAdapter(null);
        }
        if (mPagerAdapter instanceof AbstractSlidePageAdapter) {
            ((AbstractSlidePageAdapter) mPagerAdapter).release();
        }
        if (viewAds != null) {
            viewAds.removeAllViews();
        }
        if (ivMain != null) {
            ivMain.setImageDrawable(null);
        }
        if (mBGBitmap != null) {
            mBGBitmap.recycle();
            mBGBitmap = null;
        }
    }

    /**
     * Newest banner view. It is replaced on each showApplovin call, and the listener compares
     * against it to ignore callbacks from older views.
     */
    private MaxAdView mAdView;

    private void destroyAd() {
        if (mAdView != null) {
            mAdView.setListener(null);
            mAdView.destroy();
            mAdView = null;
        }
    }

    private void showApplovin(Context context) {

        // SDK initialization runs on every call with an empty callback. The banner below is
        // created and loaded straight away without waiting for initialization to finish.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY")
                .setMediationProvider("max")
                .build();

        AppLovinSdk.getInstance(context).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

            }
        });


        // Destroying any previous ad view first keeps only one alive and makes mAdView name the
        // newest.
        destroyAd();
        // Create ad view.
        MaxAdView maxAdView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", context);
        mAdView = maxAdView;

        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Ignores callbacks from an ad view that has since been replaced or destroyed, so
                // a stale banner never enters the container.
                if (maxAdView != mAdView) return;
                if (viewAds != null) {
                    // Removes an older banner before adding this one. The container becomes
                    // visible only once an ad has loaded.
                    if (viewAds.getChildCount() > 0) {
                        viewAds.removeAllViews();
                    }
                    viewAds.setVisibility(View.VISIBLE);
                    viewAds.addView(maxAdView);
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                if (maxAdView != mAdView) return;

                if (viewAds != null) {
                    viewAds.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) { }

            @Override
            public void onAdClicked(final MaxAd ad) { }

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}
        });

        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        int heightPx;
        // This class passes the application context, which is not an Activity, so the fixed
        // banner_height dimension sets the height.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            MaxAdFormat adFormat = MaxAdFormat.BANNER;
            // The adaptive height is in dp and is converted to pixels; for example, 50 dp at
            // density 2 gives 100 px.
            AppLovinSdkUtils.Size adaptiveAdSize = adFormat.getAdaptiveSize(activity);
            heightPx = adaptiveAdSize.getHeight();
            heightPx = AppLovinSdkUtils.dpToPx(context, heightPx);
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));

            maxAdView.setExtraParameter("adaptive_banner", "true");
        } else {
            heightPx = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
        }

        maxAdView.loadAd();
    }

    /**
     * Registered only below Android S (see onCreate). A ringing call removes the overlay, so the
     * incoming-call screen is not covered.
     */
    public final class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            mCallState = state;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d("DEBUG", "RINGING");
                    unlock();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d("DEBUG", "OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d("DEBUG", "IDLE");
                    break;
                default:
                    break;
            }
        }
    }

}
