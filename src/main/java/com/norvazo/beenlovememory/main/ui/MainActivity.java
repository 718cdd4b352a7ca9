/*
 * Runs the app's main screen: a three-page ViewPager holding the story, main and settings
 * fragments over a saved background image or a live-wallpaper fragment, plus the ad, consent,
 * notification, in-app update and review flows that start when the activity is created. onCreate
 * applies the stored theme before super.onCreate, sets up ad areas by premium flag and locale,
 * builds the pager and opens it on page 1, then requests UMP consent and shows an app-open ad
 * whose completion or failure leads to the review request. Avatar changes go from
 * DialogEditUserInfo callbacks to ImagePicker, come back through onActivityResult as a sticky
 * CropImageEvent, are saved by SaveImageTask and leave as an AvatarCroppedEvent. EventBus delivery
 * depends on registration in onStart and removal in onStop. A back press returns to page 1 before
 * it offers the exit dialog, which reuses the exit banner AdView.
 */
package com.norvazo.beenlovememory.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.appads.ui.DialogAppAds;
import com.norvazo.beenlovememory.avatar_frame.AvatarFrameBottomSheetFragment;
import com.norvazo.beenlovememory.changeshape.avashape.ui.AvaShapeBottomSheetFragment;
import com.norvazo.beenlovememory.couplewalk.CoupleWalkHook;
import com.norvazo.beenlovememory.lite_version.main.dialog.DialogEditNickname;
import com.norvazo.beenlovememory.main.ui.dialog.DialogEditUserInfo;
import com.norvazo.beenlovememory.main.ui.fragment.SettingFragment;
import com.norvazo.beenlovememory.oneclick.OneClickActivity;
import com.norvazo.beenlovememory.plus_update.fragment.MainPlusFragment;
import com.norvazo.beenlovememory.story_v2.adapter.StoryFragment;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jetradarmobile.snowfall.SnowfallView;

import eu.dkaratzas.android.inapp.update.Constants;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import io.easyprefs.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdBannerLoader;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.AppOpenAdManager;
import unnamed.LockScreenConfig;
import unnamed.AvatarCroppedEvent;
import unnamed.AvatarDeletedEvent;
import unnamed.BackupManager;
import unnamed.BannerFragment;
import unnamed.BitmapUtils;
import unnamed.CoupleData;
import unnamed.CropImageEvent;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.DialogExit;
import unnamed.DialogRating;
import unnamed.FacebookShareHelper;
import unnamed.FontChangedEvent;
import unnamed.FontUtils;
import unnamed.GetListAppCallback;
import unnamed.GetUpdateAppCallback;
import com.squareup.picasso.Picasso;
import unnamed.ImageStorage;
import unnamed.InAppReviewKt;
import unnamed.ListAppResponse;
import unnamed.LiveWallpaperFragment;
import unnamed.NativeFullAd;
import unnamed.NicknameChangedEvent;
import unnamed.NotificationHelper;
import unnamed.NotificationRouter;
import unnamed.RatingInfo;
import unnamed.RatingManager;
import unnamed.RemoteConfig;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UpdateAppPrefs;
import unnamed.UserDataManager;
import unnamed.VersionConfig;

/**
 * Implements the callback interfaces of the in-app update manager, the settings and main
 * fragments, the Facebook share helper and the user-info dialog, so those components report user
 * actions back to this activity.
 */
public class MainActivity extends AbstractActivity implements InAppUpdateManager.InAppUpdateHandler, SettingFragment.OnFragmentInteractionListener, FacebookShareHelper.FacebookShareListener, MainPlusFragment.OnFragmentInteractionListener, DialogEditUserInfo.IOnSelectActionListener {
    public static String wallDefault = "wallpaper/w_252.webp";
    public static String colorDefault = "#FF4081";

    // Activity View
    @BindView(R.id.ivStory) ImageView ivStory;
    /**
     * Shows the background: either the bitmap stored under BACKGROUND_NAME or the default asset
     * wallpaper.
     */
    @BindView(R.id.ivMain) ImageView ivMain;
    /**
     * Holds the banner that AdBannerLoader fills in loadAd; getViewAds exposes it to other
     * classes.
     */
    @BindView(R.id.viewAds) FrameLayout viewAds;
    /**
     * Promotion area; onCreate shows it only for non-premium users with a Vietnamese locale and
     * hides it for other non-premium locales.
     */
    @BindView(R.id.container_promotion) FrameLayout container_promotion;
    @BindView(R.id.ivSetting) ImageView ivSetting;
    /**
     * Visibility and animation are controlled only through handleSnowFall, driven by the
     * "snow_fall" preference.
     */
    @BindView(R.id.viewSnowFall) SnowfallView viewSnowFall;


    /**
     * Its background tint changes with the selected page in onPageSelected; onDestroy sets it to
     * null before super.onDestroy.
     */
    @BindView(R.id.mainBG) View mainBG;
    @BindView(R.id.tvTitle) TextView tvTitle;

    /**
     * Couple data read in onCreate and passed to NotificationHelper by the delayed runnables in
     * onCreate and onActivityResult.
     */
    CoupleData mUser = null;

    /**
     * Set only on a fresh start when CoupleWalkHook.shouldShow is true, and cleared right before
     * the hook is shown, so the hook appears at most once per creation even though both a timer
     * and focus changes try to show it.
     */
    private boolean mCoupleWalkHookPending;
    /**
     * Created once in onCreate and reused for both partners; onClickGirlInfo and onClickBoyInfo
     * only pass a different id.
     */
    private DialogEditUserInfo mDialogEditUserInfo;
    private Uri mCropImageUri;

    /**
     * Storage names for ImageStorage; the male name pairs with avatar id 1 and the female name
     * with id 0 in onCropResult and onClickDeleteAvatar.
     */
    public static final String AVATAR_FEMALE_NAME = "avatar_female";
    public static final String AVATAR_MALE_NAME = "avatar_male";
    /**
     * Which avatar is being replaced, set by onSelectChangeAvatar before the picker opens; while
     * it is still -1, onCropResult matches neither branch and saves nothing.
     */
    private int mSelectAvatar = -1;
    /**
     * ImageStorage name under which the chosen background bitmap is stored and read back.
     */
    public static final String BACKGROUND_NAME = "background";
    /**
     * Firebase Remote Config key that showNativeFullAd checks before loading the full-screen
     * native ad.
     */
    public static final String is_show_native_full_main = "is_show_native_full_main";

    /**
     * SharedPreferences flag that keeps createShortcut from sending the shortcut broadcast more
     * than once.
     */
    private static final String PREF_KEY_SHORTCUT_ADDED = "PREF_KEY_SHORTCUT_ADDED";
    /**
     * Same value as the literal 1 that handlePermission uses as its request code and
     * onRequestPermissionsResult matches in its switch.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1;
    /**
     * Background bitmap read in the result 11/12 branch and applied after a delay; releaseBitmap
     * recycles it and sets it to null on destroy.
     */
    private Bitmap bmResult = null;

    /**
     * True only when the activity is created without saved state, so showNativeFullAd acts at most
     * once per fresh launch and not after a recreation such as a rotation.
     */
    private boolean mNativeFullAdPending;
    /**
     * Name of the SharedPreferences file used by createShortcut.
     */
    public static final String PREFS_NAME = "PREFS_NAME";

    // Facebook
    public static FacebookShareHelper fbUtils;

    /**
     * Remote Config key that decides in showAppOpenAd whether the app-open ad is tried before the
     * review request.
     */
    public static final String is_show_app_open_ad_main = "is_show_app_open_ad_main";


    /**
     * Pages follow the order of setupViewPager: 0 story, 1 main, 2 settings; back handling, the
     * header click handlers and onPageSelected all rely on these indices.
     */
    private ViewPager viewPager;
    /**
     * Static reference to the fragment of the selected page, looked up by tag in findFragment; it
     * is null whenever the adapter has not yet added that page's fragment under its tag.
     */
    public static Fragment fragment = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Gives other classes access to the banner container.
     */
    public View getViewAds() {
        return viewAds;
    }

    /**
     * Built in onCreate with this activity as handler; its status callbacks reach
     * onInAppUpdateStatus, and the snackbar action calls completeUpdate on it.
     */
    private InAppUpdateManager inAppUpdateManager;

    /**
     * Cached settings, first read in setFont and refreshed in onGetEventChangeFont, so the title
     * font follows the latest saved choice.
     */
    private LockScreenConfig appSetting;

    //Layout&App Ads banner
    private AdView adView;

    /**
     * Lets fragments and other classes switch pages on this activity's pager.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Kept as a field because the consent-form callback reads canRequestAds on it after
     * requestConsentInfoUpdate returns.
     */
    private ConsentInformation consentInformation;
    /**
     * The consent callback and the direct check at the end of onCreate can both call
     * initializeMobileAdsSdk; getAndSet lets only the first call through, so loadAd runs at most
     * once per activity instance.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Returns the promotion container, despite the method name, so callers can fill or hide it.
     */
    public FrameLayout getPromotionFragment() {
        return container_promotion;
    }

    /**
     * setTheme must run before super.onCreate so the chosen style applies to the layout inflated
     * there; a stored value of 0 (the default for null) or anything outside 1 to 15 matches no
     * case and keeps the manifest theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final LockScreenConfig setting = SettingsManager.getInstance(this).getSetting();
        // valueOrDefault turns a missing theme setting into 0, so the switch never unboxes null.
        Integer appTheme = StringUtils.valueOrDefault(setting.getThemeColor(), 0);
        // Maps the stored number straight to a style, for example themeColor 3 selects Theme3_Base
        // and 15 selects Theme15_Base.
        switch (appTheme) {
            case 1:
                setTheme(R.style.Theme1_Base);
                break;
            case 2:
                setTheme(R.style.Theme2_Base);
                break;
            case 3:
                setTheme(R.style.Theme3_Base);
                break;
            case 4:
                setTheme(R.style.Theme4_Base);
                break;
            case 5:
                setTheme(R.style.Theme5_Base);
                break;
            case 6:
                setTheme(R.style.Theme6_Base);
                break;
            case 7:
                setTheme(R.style.Theme7_Base);
                break;
            case 8:
                setTheme(R.style.Theme8_Base);
                break;
            case 9:
                setTheme(R.style.Theme9_Base);
                break;
            case 10:
                setTheme(R.style.Theme10_Base);
                break;
            case 11:
                setTheme(R.style.Theme11_Base);
                break;
            case 12:
                setTheme(R.style.Theme12_Base);
                break;
            case 13:
                setTheme(R.style.Theme13_Base);
                break;
            case 14:
                setTheme(R.style.Theme14_Base);
                break;
            case 15:
                setTheme(R.style.Theme15_Base);
                break;
        }
        super.onCreate(savedInstanceState);
        // A null Bundle means a fresh launch rather than a restore, which arms the one-time native
        // full ad.
        mNativeFullAdPending = savedInstanceState == null;
        // Pads the root view with the system-bar insets on left, right and bottom but leaves the
        // top at 0, so the content still draws under the status bar while staying clear of side
        // and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(statusBars.left, 0, statusBars.right, statusBars.bottom);
            return insets;
        });
        // Runs before the rest of setup so the storage or media permission prompt appears early;
        // the grant result later triggers loadBG in onRequestPermissionsResult.
        handlePermission();
        mDialogEditUserInfo = new DialogEditUserInfo(this, this);
        // Non-premium users get the bottom ad area; the promotion banner is additionally limited
        // to a Vietnamese locale, and any exception in that block is swallowed, leaving the views
        // as set up to that point.
        if (!Prefs.read().content("premium", false)) {
            findViewById(R.id.view_bottom_ad).setVisibility(View.VISIBLE);
            try {
                if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
                    findViewById(R.id.container_promotion).setVisibility(View.VISIBLE);
                    // The banner is added only when the remote flag is off and no fragment with
                    // the "promotion_fragment" tag exists, so a recreated activity, whose fragment
                    // manager restores the old fragment, does not stack a second copy.
                    if (!FirebaseRemoteConfig.getInstance().getBoolean("is_dragger_icon")
                            && getSupportFragmentManager().findFragmentByTag("promotion_fragment") == null) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        BannerFragment bannerFragment = BannerFragment.newInstance("", "");
                        ft.add(R.id.container_promotion, bannerFragment, "promotion_fragment").commit();
                    }
                } else {
                    findViewById(R.id.container_promotion).setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else {
            findViewById(R.id.view_bottom_ad).setVisibility(View.GONE);
        }

        // The exit banner is loaded here, ahead of any exit dialog, so an ad can already be loaded
        // when showDialogExit or showDialogRating attaches it; those dialogs attach it only for
        // non-premium users.
        loadBannerExit();

        // Flexible in-app update with request code 530, resuming updates that were already in
        // progress; download progress is reported to onInAppUpdateStatus.
        inAppUpdateManager = InAppUpdateManager.Builder(this, 530).resumeUpdates(true).mode(Constants.UpdateMode.FLEXIBLE).useCustomNotification(true).handler(this);
        inAppUpdateManager.checkForAppUpdate();


        handleSnowFall();

        // Subscribes to a language topic only for vi, en or tr; other languages get no language
        // topic, while every launch subscribes to "news" below.
        try {
            if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
                FirebaseMessaging.getInstance().subscribeToTopic("lang_vi");
            } else if (Locale.getDefault().getLanguage().toLowerCase().equals("en")) {
                FirebaseMessaging.getInstance().subscribeToTopic("lang_en");
            } else if (Locale.getDefault().getLanguage().toLowerCase().equals("tr")) {
                FirebaseMessaging.getInstance().subscribeToTopic("lang_tr");
            }
        } catch (Exception e) {
        }

        // Subscribe to the news topic
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        Log.d(TAG, "Subscribed to news topic");


        // Reassigned on every creation; onActivityResult forwards each result to this helper
        // before any other handling, and its outcome comes back through the onShareFB callbacks.
        fbUtils = new FacebookShareHelper(this, this);

        // Must run after the views exist, because it walks the view tree under R.id.main.
        setFont();

        viewPager = findViewById(R.id.viewpager);

        // The adapter must be set before setCurrentItem and setOffscreenPageLimit have any pages
        // to act on.
        setupViewPager(viewPager);

        // App opens are counted only on a fresh start; if the hook should show, it is tried 1.5
        // seconds later and skipped while another window holds focus, in which case
        // onWindowFocusChanged retries.
        if (savedInstanceState == null) {
            CoupleWalkHook.countAppOpen(this);
            if (CoupleWalkHook.shouldShow(this)) {
                mCoupleWalkHookPending = true;
                new Handler(Looper.getMainLooper()).postDelayed(this::showCoupleWalkHookIfInFront, 1500L);
            }
        }

        // A limit of 2 with three pages keeps all fragments alive from page 1, so switching pages
        // does not rebuild them; page 1 is selected before the change listener exists, so
        // onPageSelected does not run for it and the initial colors and fragment are set by hand
        // below.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(1);

        // Bound to the activity lifecycle; from page 0 or 2 a back press returns to page 1, and
        // only from page 1 does it log and open the exit dialog.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (viewPager.getCurrentItem() != 1) {
                            viewPager.setCurrentItem(1);
                        } else {
                            Analytics.logEvent(MainActivity.this, "click_back_press");
                            showDialogExit();
                        }
                    }
                });


        mUser = UserDataManager.getInstance(this).getData();
        // Initial value for the main page, set here because the listener is not yet attached when
        // page 1 was selected.
        fragment = findFragment(1);

        // Matches the page-1 state from onPageSelected: white title and both icons tinted.
        tvTitle.setTextColor(getResources().getColor(android.R.color.white));

        setColorImageView(ivStory, true);
        setColorImageView(ivSetting, true);

        // The true flag draws pages in reverse order, which the depth effect needs so the page
        // moving away sits under the incoming one.
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        // Pages 0 and 2 use the overlap background and the selected title color, page 1 the
        // lighter overlay and a white title; the icon of the active side page gets the white
        // filter, which under MULTIPLY leaves its colors unchanged, while every other icon is
        // multiplied by colorTitleSelected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                if (i == 2) {
                    mainBG.setBackgroundColor(getResources().getColor(R.color.colorOverLap));
                    tvTitle.setTextColor(getResources().getColor(R.color.colorTitleSelected));
                    setColorImageView(ivStory, true);
                    setColorImageView(ivSetting, false);

                    AnalyticsTracker.getInstance(MainActivity.this).trackScreen("V1.1 Setting DemoActivity");
                    fragment = findFragment(2);

                } else if (i == 0) {
                    mainBG.setBackgroundColor(getResources().getColor(R.color.colorOverLap));
                    tvTitle.setTextColor(getResources().getColor(R.color.colorTitleSelected));
                    setColorImageView(ivSetting, true);
                    setColorImageView(ivStory, false);

                    AnalyticsTracker.getInstance(MainActivity.this).trackScreen("V1.1 Story DemoActivity");
                    fragment = findFragment(0);

                } else if (i == 1) {
                    mainBG.setBackgroundResource(R.color.colorOverLap2);
                    tvTitle.setTextColor(getResources().getColor(android.R.color.white));
                    setColorImageView(ivStory, true);
                    setColorImageView(ivSetting, true);

                    fragment = findFragment(1);

                    AnalyticsTracker.getInstance(MainActivity.this).trackScreen("V1.1 MainActivity");
                }
                // For non-premium users the first visit to page 0 or 2 sets isShowedAppOpen, and
                // later visits leave it true.
                if (!Prefs.read().content("premium", false) && (i == 2 || i == 0)) {
                    if (!isShowedAppOpen) {
                        isShowedAppOpen = true;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The saved or default background loads first; if the live-wallpaper flag is on,
        // loadLiveWallpaper then places the live-wallpaper fragment in its container.
        loadBG();
        loadLiveWallpaper();

        // Finishes the splash activity still held in its static field, so back navigation cannot
        // return to it.
        Activity splashActivity = SplashActivity.activity;
        if (splashActivity != null) {
            splashActivity.finish();
        }

        // The ongoing notification is built half a second after creation, using the couple data
        // read above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new NotificationHelper(getBaseContext()).showNotificationNormal(mUser);
            }
        }, 500);

        AnalyticsTracker.getInstance(this).trackScreen("V1.1 MainActivty");

        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // requestConsentInfoUpdate works asynchronously; on success the form is shown only if
        // required, and ads start once canRequestAds is true; on failure only the error is logged.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this, (FormError formError) -> {
                            if (formError != null) {
                                // Consent gathering failed.
                                Log.d(TAG, String.format("%s: %s",
                                        formError.getErrorCode(),
                                        formError.getMessage()));
                            }

                            // Consent has been gathered.
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            }
                        }
                ),
                (FormError formError) -> {
                    // Consent gathering failed.
                    Log.d(TAG, String.format("%s: %s",
                            formError.getErrorCode(),
                            formError.getMessage()));
                });

        // Consent obtained in the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
        // Called last, so the app-open ad or the review request comes after the rest of the screen
        // is set up.
        showAppOpenAd();
    }

    /**
     * Named for SDK setup but only loads the banner, and only on its first call per activity.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Load the banner ad only once.
        loadAd();


    }

    /**
     * Header taps jump to a page only when it is not already selected; setCurrentItem then runs
     * onPageSelected, which updates colors and the tracked fragment.
     */
    @OnClick(R.id.tvTitle)
    public void onClickViewMain() {
        if (viewPager != null && viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Page 0 holds the story fragment; the analytics event is logged even when the page is already
     * showing.
     */
    @OnClick(R.id.viewStory)
    public void onClickViewStory() {
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
        Analytics.logEvent(this, "click_story_icon");
    }

    /**
     * Page 2 holds the settings fragment; as with the story icon, the event is logged on every
     * tap.
     */
    @OnClick(R.id.viewSetting)
    public void onClickViewSetting() {
        if (viewPager != null && viewPager.getCurrentItem() != 2) {
            viewPager.setCurrentItem(2);
        }
        Analytics.logEvent(this, "click_setting_icon");
    }

    /**
     * Builds the tag that FragmentPagerAdapter gives its fragments, "android:switcher:" plus the
     * pager id and the item id; the adapter does not override getItemId, so the item id equals the
     * position, for example position 2 maps to "android:switcher:<pager id>:2".
     */
    public Fragment findFragment(int position) {
        String tag = makeFragmentName(viewPager.getId(), position);
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Must stay in step with the FragmentPagerAdapter tag format, otherwise findFragment returns
     * null for every page.
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * On API 33 and above only READ_MEDIA_IMAGES is listed; below that the write and read
     * external-storage pair is returned. It is static so callers need no activity instance.
     */
    public static String[] permissions() {
        String[] p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            p = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        return p;
    }

    /**
     * Below API 33 only WRITE_EXTERNAL_STORAGE is requested, from API 33 only READ_MEDIA_IMAGES,
     * and both use request code 1; a prompt appears only when the permission is missing, and the
     * notification permission step follows with any exception ignored.
     */
    private void handlePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            }
        } else {
            if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES
                }, 1);
            }
        }
        try {
            postNotificationPermission();
        } catch (Exception e) {

        }
    }

    /**
     * Returns false at the first permission not granted; a null context or a null array skips the
     * loop and yields true.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With MULTIPLY, true darkens the icon toward colorTitleSelected, while false multiplies by
     * white and leaves the icon's own colors.
     */
    private void setColorImageView(ImageView iv, boolean hasMultiply) {
        if (hasMultiply) {
            iv.setColorFilter(getResources().getColor(R.color.colorTitleSelected), PorterDuff.Mode.MULTIPLY);

        } else {
            iv.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Handles several result sources in order: the Facebook helper sees every result first, code
     * 14 adds the live wallpaper, codes 11 and 12 switch back to a static background, and the rest
     * is treated as an image picker result; any exception in the whole block is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            fbUtils.onActivityResult(requestCode, resultCode, data);
            if (resultCode == 14) {
                addLiveWallpaperFragment();
            }
            // Clears the live-wallpaper flag and fragment first, then reads the stored background;
            // the bitmap is read now but applied half a second later, and the delay also returns
            // the pager to page 1.
            if (resultCode == 11 || resultCode == 12) {
                Prefs.write().content("IS_LIVE_WALLPAPER_PREFS_KEY", false).commit();
                removeLiveWallpaperFragment();

                bmResult = ImageStorage.init(this, BACKGROUND_NAME).getScreenBitmap();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bmResult == null) {
                            Picasso.with(getBaseContext()).load("file:///android_asset/" + wallDefault).fit().into(ivMain);
                        } else {
                            ivMain.setImageBitmap(bmResult);
                        }

                        if (viewPager != null && viewPager.getCurrentItem() != 1) {
                            viewPager.setCurrentItem(1);
                        }
                    }
                }, 500);

            }

            // Every result other than RESULT_OK stops here, including codes 11, 12 and 14 handled
            // above, except the image picker's, whose error (64) and cancel reach the branches
            // below. The request code is not checked, so any RESULT_OK result is decoded as an
            // image from data.getData(). A null intent throws before decoding and lands in the
            // outer catch, which also skips the delayed notification below.
            if (resultCode != RESULT_OK && requestCode != ImagePicker.REQUEST_CODE) {
                return;
            }
            // Decodes the picked image with MediaStore below API 28 and ImageDecoder from API 28,
            // then posts it as a sticky event so onCropResult receives it even if the subscriber
            // registers afterwards; onResume removes the sticky copy so it is not delivered again.
            if (resultCode == RESULT_OK) {
                // Successfully cropped the image; handle the result
                Analytics.logEvent(this, "onActivityResult_crop_avtar");
                Uri resultUri = data.getData();
                ContentResolver contentResolver = this.getContentResolver();
                Bitmap bitmap = null;

                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri);
                    } else {
                        ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, resultUri);
                        bitmap = ImageDecoder.decodeBitmap(source);
                    }
                    EventBus.getDefault().postSticky(new CropImageEvent(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
            }
            // Reposts the ongoing notification a second after a picker result, once the picker
            // activity has gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new NotificationHelper(MainActivity.this).showNotificationNormal(mUser);
                }
            }, 1000);
        } catch (Exception e) {

        }
    }

    /**
     * Sticky delivery on the main thread; the bitmap is kept in img and saved under the male name
     * for avatar 1 or the female name for avatar 0, while other values save nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCropResult(CropImageEvent event) {
        try {
            img = event.bitmap;
            if (mSelectAvatar == 1) {
                new SaveImageTask(AVATAR_MALE_NAME).execute(img);
            }
            if (mSelectAvatar == 0) {
                new SaveImageTask(AVATAR_FEMALE_NAME).execute(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 29 the image goes through MediaStore into Pictures under a
     * BeenLoveMemory/Screenshot folder with a millisecond timestamp as its name; older versions
     * compress a JPEG at quality 60 into memory and write it to a folder on external storage.
     */
    @SuppressLint("WrongConstant")
    public void saveImageSDCard(Bitmap bitmap) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            String location = Environment.DIRECTORY_PICTURES + File.separator + "BeenLoveMemory/Screenshot" + File.separator;
            String name = Calendar.getInstance().getTimeInMillis() + ".jpg";
            ImageStorage.saveToMediaStore(this, bitmap, name, location);
            ToastUtils.showSimpleToast(this, "Saved in " + location);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                String BUCKET_NAME = Environment.getExternalStorageDirectory().toString();
                File file = new File(BUCKET_NAME + "/BeenLoveMemory");
                file.mkdirs();
                Calendar c = Calendar.getInstance();
                // The name joins day, month plus one, year, 12-hour hour, minute and second with
                // no padding or separators, for example day 5, month 3, 3:07:09 gives "5", "3",
                // the year, then "3", "7", "9"; two captures in the same second map to the same
                // name.
                File f = new File(file, "beenlove_" + c.get(Calendar.DAY_OF_MONTH) + (c.get(Calendar.MONTH) + 1)
                        + c.get(Calendar.YEAR) + c.get(Calendar.HOUR) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + ".jpg");
                // An existing file of the same name is deleted so the new capture replaces it.
                if (f.exists()) {
                    f.delete();
                }
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();
                ToastUtils.showSimpleToast(this, "Saved in " + BUCKET_NAME + "/BeenLoveMemory");
            } catch (FileNotFoundException e) {
                Log.e("Main", e.getMessage());
            } catch (IOException e) {
                Log.e("MAain", e.getMessage(), e);
            }
        }
    }

    /**
     * Inserts the bitmap into MediaStore with a fixed title and returns the URI string MediaStore
     * gives back; the share button in the screenshot dialog uses it as the stream extra.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Been Love Memory", null);
        return Uri.parse(path);
    }

    /**
     * Uses the saved font or FontUtils.BASEFIOLEXGIRL when none is set, applies it to the whole
     * view tree under R.id.main, then sets the title separately.
     */
    private void setFont() {
        appSetting = SettingsManager.getInstance(this).getSetting();
        Typeface fontExo = FontUtils.getTypeface(getApplicationContext(),
                StringUtils.valueOrDefault(appSetting.getFont(), FontUtils.BASEFIOLEXGIRL));
        FontUtils.applyTypeface(findViewById(R.id.main), fontExo);
        tvTitle.setTypeface(FontUtils.getTypeface(MainActivity.this,
                StringUtils.valueOrDefault(appSetting.getFont(), FontUtils.BASEFIOLEXGIRL)));
    }

    /**
     * The order of addFragment calls fixes the page indices, 0 story, 1 main and 2 settings, that
     * the rest of the activity uses as literals.
     */
    private void setupViewPager(ViewPager viewPager) {
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(StoryFragment.newInstance(0), "");
        adapter.addFragment(MainPlusFragment.newInstance("", ""), "");
        adapter.addFragment(new SettingFragment(), "");
        viewPager.setAdapter(adapter);
    }

    /**
     * Runs from both the launch timer and focus changes; it shows nothing unless the hook is still
     * pending and the activity is alive and focused, and clearing the flag first means a later
     * call does nothing.
     */
    private void showCoupleWalkHookIfInFront() {
        if (!mCoupleWalkHookPending
                || isFinishing()
                || isDestroyed()
                || !hasWindowFocus()) {
            return;
        }
        mCoupleWalkHookPending = false;
        CoupleWalkHook.show(this);
    }

    /**
     * When the window regains focus, for example after a consent form or an app-open ad closes, a
     * pending hook is retried 800 ms later so it appears once the screen is settled.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus || !mCoupleWalkHookPending) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::showCoupleWalkHookIfInFront, 800L);
    }

    /**
     * Stores fragment instances in add order and returns them by index; FragmentPagerAdapter calls
     * getItem only when no fragment with the page's tag exists yet, so restored fragments replace
     * these instances after a recreation.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public MainPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * The title argument is accepted, but only the fragment is stored.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
        }

        /**
         * Returning null leaves every page untitled.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Shrinks and fades pages as they move off-center: for position in [-1, 1] the scale is
     * max(0.85, 1 - |position|), and alpha maps that scale linearly from 0.85..1 onto 0.5..1.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // a page is visible
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The translation pulls a shrunken page back toward the center from whichever side
                // it is on, so the scaled page does not leave a gap next to its neighbour.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else {
                // [1,+Infinity)
                // this page is way off-screen to the right.
                view.setAlpha(0);
            }

        }

    }

    /**
     * Only request code 1 is handled, and only the first grant result is checked, which fits
     * handlePermission asking for one permission per call; a grant reloads the background, a
     * denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadBG();
                } else {
                    Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
                }
                break;
            }

            default:
                break;

        }
    }

    private void getAnimSnowFall() {
    }

    /**
     * Latest cropped bitmap from onCropResult; SaveImageTask clears it when it recycles the same
     * object, and releaseBitmap recycles whatever is left on destroy.
     */
    Bitmap img = null;

    /**
     * Saves the bitmap to external and then internal storage under the given name on a background
     * thread, and returns the stored bitmap read back through getScreenBitmap for the event.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
        String imageName;
        private Bitmap source;

        public SaveImageTask(String imageName) {
            this.imageName = imageName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            // The input is kept so onPostExecute can recycle it on the main thread once the stored
            // copy has been returned.
            source = params[0];
            ImageStorage.init(getBaseContext(), imageName).saveToExternalStorage2(params[0]);
            ImageStorage.init(getBaseContext(), imageName).saveToInternalStorage2(params[0]);
            return ImageStorage.init(getBaseContext(), imageName).getScreenBitmap();

        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // mSelectAvatar is read when the task finishes, not when it started, so a selection
            // changed during the save changes which avatar the event names. The bitmap handed
            // to the task is recycled after the event is posted and must not be drawn afterwards.
            EventBus.getDefault().post(new AvatarCroppedEvent(mSelectAvatar, result));
            // Clears the activity's reference before recycling when it points to the same bitmap,
            // so releaseBitmap later does not touch a recycled object.
            if (img == source) {
                img = null;
            }
            if (source != null) {
                source.recycle();
            }
        }
    }

    /**
     * Recycles both held bitmaps and sets the fields to null, so a repeated call does nothing.
     */
    private void releaseBitmap() {
        if (img != null) {
            img.recycle();
            img = null;
        }
        if (bmResult != null) {
            bmResult.recycle();
            bmResult = null;

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Bitmaps are released after super.onDestroy, when the views that may still be drawing them
     * are being torn down.
     */
    @Override
    public void onDestroy() {
        mainBG = null;
        super.onDestroy();
        releaseBitmap();
    }

    boolean isShowedAppOpen = false;

    /**
     * Premium users get no bottom banner; otherwise AdBannerLoader is constructed on the ad
     * container, and the object itself is not kept.
     */
    private void loadAd() {
        if (Prefs.read().content("premium", false)) {
            return;
        } else {
            new AdBannerLoader(this, viewAds);
        }
    }

    /**
     * A MEDIUM_RECTANGLE banner with its unit id from remote config; it has no parent until the
     * exit or rating dialog adds it to its native_ad_container.
     */
    private void loadBannerExit() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(RemoteConfig.BANNER_EXIT_UNIT_ID());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Falls back to the asset wallpaper, center-cropped to the view, when no background is stored;
     * a stored background is read twice, once for the check and once to display.
     */
    private void loadBG() {
        if (ImageStorage.init(this, BACKGROUND_NAME).getScreenBitmap() != null) {
            ivMain.setImageBitmap(ImageStorage.init(this, BACKGROUND_NAME).getScreenBitmap());
        } else {
            Picasso.with(getBaseContext()).load("file:///android_asset/" + wallDefault).fit().centerCrop().into(ivMain);
        }

    }

    /**
     * The live-wallpaper fragment is added only when the stored flag is on; the result 11/12
     * branch turns that flag off again.
     */
    private void loadLiveWallpaper() {
        if (Prefs.read().content("IS_LIVE_WALLPAPER_PREFS_KEY", false)) {
            Analytics.logEvent(this, "user_load_live_wallpaper_main");
            addLiveWallpaperFragment();
        }
    }

    private static final String TAG = "MainActivity";

    /**
     * On every resume it activates the Facebook app-event logging, opens any notification target
     * waiting in NotificationRouter, and drops a leftover sticky CropImageEvent so it cannot be
     * replayed at the next registration.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
        NotificationRouter.openPending(this);
        if (EventBus.getDefault().getStickyEvent(CropImageEvent.class) != null) {
            EventBus.getDefault().removeStickyEvent(CropImageEvent.class);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // Registration lasts from onStart to onStop, so onCropResult and onGetEventChangeFont
        // receive events only while the activity is visible; sticky crop events posted earlier are
        // still delivered on register.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After an earlier denial a dialog explains the request first, and its positive button
     * launches the system prompt; otherwise the prompt is launched straight away.
     */
    private void postNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.noti_permission_title_dialog));
                builder.setMessage(getResources().getString(R.string.noti_permission_msg_dialog));
                builder.setCancelable(true);
                builder.setPositiveButton(getResources().getString(R.string.noti_permission_positivebtn_dialog), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        dialogInterface.cancel();
                    }
                });

                AlertDialog alertDialog = builder.create();

                // Button colors are set in the show listener because the dialog's buttons are
                // created only when it is shown.
                alertDialog.setOnShowListener(dialogInterface -> {
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(getColor(R.color.colorAccent));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(getColor(R.color.colorAccent));
                });
                alertDialog.show();
            } else {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Registered in a field initializer, that is before the activity reaches STARTED, which
     * registerForActivityResult requires; postNotificationPermission launches it.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    givenaBoolean -> {
                        // true if the user has given the permission; the result is not used
                    });

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Shows the snow view when the "snow_fall" preference is true; otherwise stops the animation
     * before hiding it, so the view stops falling while hidden.
     */
    public void handleSnowFall() {
        if (Prefs.read().content("snow_fall", false)) {
            viewSnowFall.setVisibility(View.VISIBLE);
        } else {
            viewSnowFall.stopFalling();
            viewSnowFall.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the avatar-frame sheet for the avatar id the caller passes, using the sheet's own tag
     * for the transaction.
     */
    @Override
    public void onClickDecorationAvatarFrame(int mSelectAvatar) {
        AvatarFrameBottomSheetFragment avatarFrameBottomSheetFragment = AvatarFrameBottomSheetFragment.newInstance(mSelectAvatar);
        avatarFrameBottomSheetFragment.show(getSupportFragmentManager(), avatarFrameBottomSheetFragment.getTag());
    }

    @Override
    public void onClickGirlInfo(String mBirthday) {
        // 0 is the girl and 1 the boy, the same as NicknameChangedEvent and the avatar ids (0 female, 1
        // male).
        mDialogEditUserInfo.show(0, mBirthday);
    }

    @Override
    public void onClickBoyInfo(String mBirthday) {
        mDialogEditUserInfo.show(1, mBirthday);
    }

    @Override
    public void onShareFBError() {

    }

    @Override
    public void onShareFBCancle() {

    }

    /**
     * Only a successful share gives feedback; errors and cancels do nothing.
     */
    @Override
    public void onShareFBSuccess() {
        ToastUtils.showSimpleToast(this, getResources().getString(R.string.title_fb_share_success));
    }

    @Override
    public void onInAppUpdateError(int code, Throwable error) {

    }

    /**
     * Once the flexible update has downloaded, an indefinite snackbar stays until the user taps
     * the action, which asks the manager to complete the update.
     */
    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {
        if (status.isDownloaded()) {
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                    "The application has been updated.", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RESTART NOW", view -> inAppUpdateManager.completeUpdate());
            snackbar.show();
        }
    }

    /**
     * The selection is stored before the picker opens, because onCropResult reads it to choose the
     * storage name; the picker crops, compresses to about 1024 KB and caps the result at 1080 by
     * 1080 pixels, and both branches build the same request.
     */
    @Override
    public void onSelectChangeAvatar(int typeAvatar) {
        mSelectAvatar = typeAvatar;
        if (Prefs.read().content("premium", false)) {
            runOnUiThread(() -> ImagePicker.with(MainActivity.this)
                    .crop()
                    .compress(1024)
                    .maxResultSize(1080, 1080)
                    .start());
        } else {
            runOnUiThread(() -> ImagePicker.with(MainActivity.this)
                    .crop().compress(1024)
                    .maxResultSize(1080, 1080)
                    .start());
        }
    }

    /**
     * Opens the shape sheet for the given avatar id, mirroring the avatar-frame handler.
     */
    @Override
    public void onSelectChangeShapeAva(int mSelectAvatar) {
        AvaShapeBottomSheetFragment avaShapeBottomSheetFragment = AvaShapeBottomSheetFragment.newInstance(mSelectAvatar);
        avaShapeBottomSheetFragment.show(getSupportFragmentManager(), avaShapeBottomSheetFragment.getTag());
    }

    /**
     * The nickname dialog reports through two callbacks, which become NicknameChangedEvent with id
     * 0 for the girl and 1 for the boy.
     */
    @Override
    public void onSelectChangeNickname(int typeAvatar, String name) {
        DialogEditNickname dialog = new DialogEditNickname(this, new DialogEditNickname.NicknameListener() {
            @Override
            public void onSetGirlNickname(String nickName) {
                EventBus.getDefault().post(new NicknameChangedEvent(0, nickName));
            }

            @Override
            public void onSetBoyNickname(String nickName) {
                EventBus.getDefault().post(new NicknameChangedEvent(1, nickName));
            }
        });
        dialog.show(name, typeAvatar);

    }

    /**
     * The file path is deleted twice; the event is posted when either call returns true, and for a
     * type other than 0 or 1 both flags stay false and nothing is posted.
     */
    @Override
    public void onClickDeleteAvatar(int typeAvatar) {
        boolean deleted = false;
        boolean deletedAgain = false;
        if (typeAvatar == 1) {
            deleted = new File(ImageStorage.init(this, AVATAR_MALE_NAME).getFilePath()).delete();
            deletedAgain = new File(ImageStorage.init(this, AVATAR_MALE_NAME).getFilePath()).delete();
        }
        if (typeAvatar == 0) {
            deleted = new File(ImageStorage.init(this, AVATAR_FEMALE_NAME).getFilePath()).delete();
            deletedAgain = new File(ImageStorage.init(this, AVATAR_FEMALE_NAME).getFilePath()).delete();
        }
        if (deleted || deletedAgain) {
            EventBus.getDefault().post(new AvatarDeletedEvent(typeAvatar));
        }
    }

    /**
     * A non-null event refreshes the cached settings before the title font is reapplied; only the
     * title is updated here, not the rest of the view tree.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeFont(FontChangedEvent event) {
        if (event != null) {
            appSetting = SettingsManager.getInstance(this).getSetting();

        }
        Typeface fontExo = FontUtils.getTypeface(MainActivity.this,
                StringUtils.valueOrDefault(appSetting.getFont(), FontUtils.BASEFIOLEXGIRL));
        tvTitle.setTypeface(fontExo);
    }

    /**
     * Public way for fragments to return to the main page without triggering a selection when it
     * is already showing.
     */
    public void setCurrentPageOne() {
        if (viewPager != null && viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1);
        }
    }


    /**
     * Plays the shutter sound, captures the window content under R.id.main, and passes the bitmap
     * to the preview dialog.
     */
    public void takeSS() {
        MediaPlayer mp = MediaPlayer.create(this, R.raw.camera_sound);
        mp.start();
        Bitmap bm = null;

        bm = BitmapUtils.takeScreenshot(getWindow(), findViewById(R.id.main));
        dplDialogScreenCapture(bm);

    }

    /**
     * replace keeps at most one live-wallpaper fragment in its container, and the tag lets
     * removeLiveWallpaperFragment find it again.
     */
    private void addLiveWallpaperFragment() {
        LiveWallpaperFragment fragment = LiveWallpaperFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.live_wall_container, fragment, LIVE_WALL_FRAGMENT_TAG)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Does nothing when no fragment carries the tag, for example when the live wallpaper was never
     * added.
     */
    private void removeLiveWallpaperFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LIVE_WALL_FRAGMENT_TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    final String LIVE_WALL_FRAGMENT_TAG = "live_wallpaper_fragment";

    /**
     * The dialog is 90 percent of the screen width, so a 1080-pixel display gives 972 pixels,
     * centered with a white background; save and set-as-wallpaper dismiss it, while sharing leaves
     * it open.
     */
    private void dplDialogScreenCapture(final Bitmap bm) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_take_screenshot);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        double dialogWidth = screenWidth * 0.9f;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Drawable d = new ColorDrawable(Color.WHITE);
        dialog.getWindow().setBackgroundDrawable(d);
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (dialogWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        FontUtils.setFont(this, dialog.getWindow().getDecorView());

        ImageView ivCampaign = dialog.findViewById(R.id.ivImage);
        ivCampaign.setImageBitmap(bm);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        //set click on dialog here
        dialog.findViewById(R.id.tvSaveSDCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bm != null)
                    saveImageSDCard(bm);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvSetWall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bm != null)
                    setAsWallpaper(bm);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvShareFb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share intent carries a MediaStore URI made by getImageUri plus a promotional
                // text, and the chooser lets the user pick any app that accepts images.
                if (bm != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(MainActivity.this, bm));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Been Love Memory\nInstall now: https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory");
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, null));
                }
            }
        });

        dialog.show();
        AnalyticsTracker.getInstance(this).trackAction("Show dialog take screenshot");
    }

    /**
     * ACTION_ATTACH_DATA with a JPEG URI opens the system chooser of apps that can use the image,
     * such as wallpaper setters; any failure is ignored.
     */
    private void setAsWallpaper(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(BitmapUtils.getImageUri(this, bitmap), "image/jpeg");
                intent.putExtra("mimeType", "image/jpeg");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.title_set_as)));
            } catch (Exception e) {
                // Do Nothing
            }
        }
    }

    /**
     * Sends the launcher broadcast for a shortcut to OneClickActivity once; the flag is saved
     * after sending, whether or not the launcher accepts the broadcast.
     */
    private void createShortcut() {
        SharedPreferences preferences = getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE);

        boolean shortcutAdded = preferences.getBoolean(PREF_KEY_SHORTCUT_ADDED, false);

        if (shortcutAdded) {
            return;
        }

        Intent shortcutIntent = new Intent(getApplicationContext(), OneClickActivity.class);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.title_1_touch));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getApplicationContext(), R.mipmap.ic_1_touch_launcher));
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);

        // Set shortcut added to skip creating shortcut if not necessary.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_KEY_SHORTCUT_ADDED, true);
        editor.commit();
    }

    /**
     * Waits three seconds, then asks for update info only if the user has not chosen "don't show
     * again"; the dialog appears only when the remote version code is above 26111601.
     */
    private void checkUpdate() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean updateApp = UpdateAppPrefs.getInstance(MainActivity.this).getUpdateApp();
                if (updateApp == false) {
                    BackupManager.instance().getUpdateApp(new GetUpdateAppCallback(MainActivity.this, new GetUpdateAppCallback.Listener() {
                        @Override
                        public void onGetUpdateAppSuccess(VersionConfig.Platforms platforms) {
                            if (platforms.android.version_code > 26111601)
                                dplDialogCheckUpdate(platforms.android);
                        }

                        @Override
                        public void onGetUpdateAppFail() {

                        }
                    }));
                }

            }
        }, 3000);
    }

    /**
     * Sizes the dialog like the screenshot dialog, shows the version name in the title and a
     * release note picked for vi, tr or any other language; its own banner is loaded into the
     * dialog and removed on dismiss.
     */
    private void dplDialogCheckUpdate(VersionConfig.PlatformVersion android) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_check_update);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int screenWidth = displaymetrics.widthPixels;
        double dialogWidth = screenWidth * 0.9f;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Drawable d = new ColorDrawable(Color.WHITE);
        dialog.getWindow().setBackgroundDrawable(d);
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (dialogWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        FontUtils.setFont(this, dialog.getWindow().getDecorView());
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvReleaseNote = dialog.findViewById(R.id.tvReleaseNote);
        FrameLayout viewAds = dialog.findViewById(R.id.viewAds);
        AdBannerLoader adBannerLoader = new AdBannerLoader(this, viewAds);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                viewAds.removeAllViews();
            }
        });
        tvTitle.setText(String.format("%s (%s)!!", getResources().getString(R.string.update_app), android.version_name));

        try {
            if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
                tvReleaseNote.setText(android.release_note.vi);
            } else if (Locale.getDefault().getLanguage().toLowerCase().equals("tr")) {
                tvReleaseNote.setText(android.release_note.tr);
            } else {
                tvReleaseNote.setText(android.release_note.other);
            }
        } catch (Exception e) {
        }


        dialog.findViewById(R.id.tvUpdateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market URI first and falls back to the web store page when no app
                // handles it; the dialog is dismissed in both cases.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    intent.setData(Uri.parse(String.format("market://details?id=%s", getPackageName())));
                    startActivity(intent);
                } catch (Exception e) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory"));
                    startActivity(intent);
                }

                dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.tvLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvDontShowAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving true makes checkUpdate skip the version request on later runs.
                UpdateAppPrefs.getInstance(MainActivity.this).saveUpdateApp(true);
                dialog.dismiss();
            }
        });

        dialog.show();
        AnalyticsTracker.getInstance(this).trackAction("Show dialog check update");
    }

    /**
     * Only the item at index 1 is used, and only when the list has more than two entries and that
     * item is marked to show; a list of three shows it, a list of two shows nothing.
     */
    private void showAppadsDialog() {
        BackupManager.instance().getListApp(new GetListAppCallback(this, new GetListAppCallback.Listener() {
            @Override
            public void onGetListAppSuccess(ArrayList<ListAppResponse.AppItem> platformList) {
                if (platformList.size() > 2 && platformList.get(1) != null && platformList.get(1).isShow) {
                    // show dialog
                    new DialogAppAds(MainActivity.this).show(platformList.get(1));
                }
            }

            @Override
            public void onGetListAppFail() {

            }
        }));
    }

    /**
     * With no saved rating date the rating dialog opens; otherwise it opens when the days since
     * that date divide by 5 (0, 5, 10 and so on) and the exit dialog opens on other days, so 10
     * days gives rating and 7 gives exit; a date that cannot be parsed shows neither.
     */
    public void rateAppDialog() {
        if (StringUtils.isNullOrEmpty(RatingManager.getInstance(this).getRating().date)) {
            showDialogRating();
        } else {
            try {
                if (DateUtils.daysSince(RatingManager.getInstance(this).getRating().date) % 5 == 0) {
                    showDialogRating();

                } else {
                    showDialogExit();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Consumes the one-time flag before checking the remote switch, so even a disabled ad uses up
     * the chance for this launch.
     */
    private void showNativeFullAd() {
        if (!mNativeFullAdPending) {
            return;
        }
        mNativeFullAdPending = false;
        if (!FirebaseRemoteConfig.getInstance().getBoolean(is_show_native_full_main)) {
            return;
        }
        NativeFullAd.loadAndShow(this);
    }

    /**
     * For non-premium users onShow moves the preloaded exit banner into the dialog's ad container;
     * choosing exit finishes the activity.
     */
    private void showDialogExit() {
        DialogExit dialog = new DialogExit(this, new DialogExit.Listener() {
            @Override
            public void onShow(View view) {
                if (Prefs.read().content("premium", false)) {

                } else {
                    if (adView != null) {
                        LinearLayout nativeAdContainer = view.findViewById(R.id.native_ad_container);
                        // the ad view may still be attached to an earlier dialog
                        if (adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        nativeAdContainer.addView(adView);
                    }
                }
            }

            @Override
            public void onClickExit() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The review request follows every path: at once when the remote switch is off or the unit id
     * is empty, otherwise after the app-open ad completes or fails.
     */
    private void showAppOpenAd() {
        boolean showAppOpenAd = FirebaseRemoteConfig.getInstance()
                .getBoolean(is_show_app_open_ad_main);
        if (!showAppOpenAd || RemoteConfig.APP_OPEN_MAIN_UNIT_ID().isEmpty()) {
            askForReview();
            return;
        }

        Analytics.logEvent(this, "show_app_open_ad_main_2");
        AppOpenAdManager loader = new AppOpenAdManager();
        loader.loadAdAndShow(
                this,
                RemoteConfig.APP_OPEN_MAIN_UNIT_ID(),
                new AppOpenAdManager.Listener() {
                    @Override
                    public void onShowAdComplete() {
                        askForReview();
                    }

                    @Override
                    public void onShowAdFail() {
                        askForReview();
                    }
                });
    }

    /**
     * The ad callbacks can arrive after the activity has started finishing, so the review is
     * skipped in that state.
     */
    private void askForReview() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        InAppReviewKt.reviewApp(this);
    }


    /**
     * Both "later" and "now" finish the activity; "now" also records today's date and opens the
     * store page, and non-premium users see the shared banner in the dialog.
     */
    private void showDialogRating() {
        DialogRating dialog = new DialogRating(this, new DialogRating.Listener() {
            @Override
            public void onRatingLater() {
                finish();
            }

            @Override
            public void onShow(View view) {
                if (Prefs.read().content("premium", false)) {

                } else {
                    if (adView != null) {
                        LinearLayout nativeAdContainer = view.findViewById(R.id.native_ad_container);
                        // the ad view may still be attached to an earlier dialog
                        if (adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        nativeAdContainer.addView(adView);
                    }
                }
            }

            @Override
            public void onRatingNow() {
                finish();
                actionRating();
            }
        });
        dialog.show();
    }

    /**
     * Stores the date as day/month/year without zero padding, for example day 5 of month 3 gives
     * "5/3/" followed by the year; rateAppDialog later reads this value through
     * DateUtils.daysSince.
     */
    private void actionRating() {
        String s = Calendar.getInstance().get(Calendar.DATE) + "/"
                + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "/"
                + Calendar.getInstance().get(Calendar.YEAR);
        RatingManager.getInstance(MainActivity.this).saveRating(new RatingInfo(s));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market URI opens the store app; without one the web page is opened instead.
        try {
            intent.setData(Uri.parse(String.format("market://details?id=%s", getPackageName())));
            startActivity(intent);
        } catch (Exception e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory"));
            startActivity(intent);
        }
    }

}
