/*
 * Launch screen that applies startup settings, plays an entrance animation and then routes the
 * user. onCreate makes the window edge-to-edge, adjusts the saved lock settings, opens any url
 * extra, and starts remote config and background jobs. It then either hands notification extras
 * that carry a "type" to NotificationRouter and routes at once, or plays the intro. The intro path
 * shows an interstitial ad to non-premium users who have a start date, guarded by the isAdLoading
 * flag and a 15 s stuck timer; all other users wait 4 s. goActionAfterShowAd sends users without a
 * start date to setup, and everyone else through goAction to a passcode screen or a main screen.
 */
package com.norvazo.beenlovememory.main.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.datechanged.DateChangedService;
import com.norvazo.beenlovememory.passcode.PassCodeActivity;
import com.norvazo.beenlovememory.passcode.PassCodeActivity2;
import com.norvazo.beenlovememory.start_activity.SetupDateStartActivity;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.easyprefs.Prefs;

import java.util.Calendar;
import java.util.Locale;

import unnamed.AdsConfigRequest;
import unnamed.AdsConfigResponse;
import unnamed.AdsConfigStorage;
import unnamed.AlarmHelper;
import unnamed.Analytics;
import unnamed.BackupManager;
import unnamed.BirthdayJob;
import unnamed.DailyReminderJob;
import unnamed.FontUtils;
import unnamed.LockScreenConfig;
import unnamed.MemoryJob;
import unnamed.NotificationRouter;
import unnamed.RemoteConfig;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;
import unnamed.WeeklyReminderJob;

public class SplashActivity extends BaseActivity {
    public static final String IS_DRAGGER_ICON = "is_dragger_icon";
    public static final String luvy_chatbot = "luvy_chatbot";
    public static final int YEAR_REALEASE = 2016;

    private BillingClient billingClient;
    /**
     * One-shot guard for the ad race. The load callback, the failure callback and the 15 s stuck
     * timer each act only while it is true and then set it false, so the ad path routes once.
     */
    private boolean isAdLoading = true;
    /**
     * Holds the load start time in ms and is then overwritten with the elapsed time. For example,
     * a start of 10000 and a callback at 12500 leave 2500, which is logged as 2 seconds.
     */
    long timeLoadAds = 0;

    /**
     * Static reference set to the current splash instance in onCreate.
     */
    public static Activity activity;
    /**
     * Looping logo animator, started once the logo has landed and cancelled in onDestroy.
     */
    private ObjectAnimator mHeartbeat;

    @BindView(R.id.tvTitleApp)
    TextView tvTitleApp;

    @BindView(R.id.tvSlogan)
    TextView tvSlogan;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    @BindView(R.id.tvYear)
    TextView tvYear;

    @BindView(R.id.tvBottomTitle)
    TextView tvBottomTitle;

    /**
     * activity_splash must hold the bound text and image views, plus viewLogo, view_loading_ads
     * and splashBackdrop used by playIntro.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status and navigation bars; the transparent colours
        // below make that area visible.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Draw edge-to-edge behind transparent status and navigation bars.
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        WindowInsetsControllerCompat barController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Light glyphs on both bars.
        barController.setAppearanceLightStatusBars(false);
        barController.setAppearanceLightNavigationBars(false);

        // This settings object is edited and saved twice in onCreate: once for passcode_v2 and
        // later for pattern.
        LockScreenConfig setting = SettingsManager.getInstance(this)
                .getSetting();

        // With no security question and no answer, the v2 passcode is cleared, so goAction skips
        // the passcode screen. The lite PIN has no question, so lite mode keeps it.
        if (!setting.isLiteMode() && setting.security_passcode_answer.equals("") && setting.security_passcode_question.equals("")) {
            setting.passcode_v2 = "";
            SettingsManager.getInstance(this)
                    .saveSetting(setting);
        }

        // Runs before any routing; a url extra opens in a separate task while the splash carries
        // on.
        handleFCMBackground();

        // The slogan is shown only when the language of the default locale is Vietnamese.
        String lang = Locale.getDefault()
                .getLanguage();
        if (lang != null && lang.equals("vi")) {
            tvSlogan.setVisibility(View.VISIBLE);
        } else {
            tvSlogan.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the loader's space. playIntro later fades its alpha to 1, but the loader
        // stays hidden because its visibility remains INVISIBLE.
        if (Prefs.read()
                .content("premium", false)) {
            findViewById(R.id.view_loading_ads).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.view_loading_ads).setVisibility(View.VISIBLE);
        }

        tvTitleApp.setTypeface(FontUtils.getTypeface(this, FontUtils.PACIFICO));
        tvBottomTitle.setTypeface(FontUtils.getTypeface(this, FontUtils.ProximaNova));
        tvSlogan.setTypeface(FontUtils.getTypeface(this, FontUtils.PATRICK_HAND));
        tvYear.setTypeface(FontUtils.getTypeface(this, FontUtils.ProximaNova));

        // Shows the current calendar year as text by joining the int with an empty string.
        tvYear.setText(Calendar.getInstance()
                .get(Calendar.YEAR) + "");
        // The fetch completes asynchronously, and routing does not wait for it.
        loadFirebaseConfig();

        startServiceIntent();

        // The saved pattern is cleared on every launch.
        setting.pattern = "";
        SettingsManager.getInstance(this)
                .saveSetting(setting);

        StringUtils.setCopyRightText(YEAR_REALEASE, tvBottomTitle);

        activity = this;
        messagingBackgroundHandle();

        boolean isAdFree = SettingsManager.getInstance(this)
                .getSetting().adFree;

        // Extras that carry a "type" are stored as a pending notification route, and the intro and
        // ad are skipped. Extras without one, such as a lone url, still get the intro.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            if (type != null) {
                NotificationRouter.setPending(this, extras);
                goActionAfterShowAd();
            } else {
                animationView();
            }
        } else {
            animationView();
        }
    }

    /**
     * Starts the intro and picks the delay before routing. A non-premium user with a start date
     * waits for an interstitial ad; anyone else waits a fixed 4 s.
     */
    private void animationView() {
        playIntro();

        if (!Prefs.read()
                .content("premium", false)) {
            if (UserDataManager.getInstance(this)
                    .getData().dateStart != null) {
                // Start timestamp for the load-time log below; the next line also re-arms
                // isAdLoading for this attempt.
                timeLoadAds = Calendar.getInstance()
                        .getTimeInMillis();
                isAdLoading = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, RemoteConfig.INTERS_SPLASH_ACT_UNIT_ID(), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // Ignored if the stuck timer has already routed or the activity is
                        // finishing.
                        if (!isAdLoading || isFinishing()) return;
                        timeLoadAds = Calendar.getInstance()
                                .getTimeInMillis() - timeLoadAds;
                        Log.d("Inters", "" + (timeLoadAds / 1000));
                        interstitialAd.show(SplashActivity.this);
                        // Cleared after show so the stuck timer no longer routes; routing now
                        // waits for the ad to be dismissed or to fail to show.
                        isAdLoading = false;
                        Log.d("Inters", "loaded");

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                super.onAdDismissedFullScreenContent();
                                Log.d("Inters", "ad dismiss");
                                goActionAfterShowAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.d("Inters", "ad fail to show");
                                goActionAfterShowAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                                Log.d("Inters", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Same guard as in onAdLoaded.
                        if (!isAdLoading || isFinishing()) return;
                        Log.d("Inters", "ad fail to load");
                        timeLoadAds = Calendar.getInstance()
                                .getTimeInMillis() - timeLoadAds;
                        Log.d("Inters", "" + (timeLoadAds / 1000));
                        isAdLoading = false;

                        // After a failed load the splash still waits 4 s, so its total time is the
                        // load time plus 4 s.
                        countDownGoAction(4000);
                    }
                });

                // Falls back to routing if neither callback has arrived within 15 s.
                handleStuck();

            } else {
                countDownGoAction(4000);
            }
        } else {
            countDownGoAction(4000);
        }
    }

    /**
     * Uses the timer as a one-shot delay: ticks do nothing and onFinish routes. Keeping it in
     * mGoActionTimer lets onDestroy cancel a pending route.
     */
    private void countDownGoAction(long timeMilis) {
        mGoActionTimer = new CountDownTimer(timeMilis, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                goActionAfterShowAd();
            }
        }.start();
    }

    private void messagingBackgroundHandle() {
    }

    private CountDownTimer mCountdownTimer;
    private CountDownTimer mGoActionTimer;

    /**
     * Requests the ad configuration through BackupManager and stores a successful result in
     * AdsConfigStorage; a failure changes nothing.
     */
    private void getAdsConfig() {
        BackupManager.instance()
                .getAdsConfig(new AdsConfigRequest(this, new AdsConfigRequest.Callback() {
                    @Override
                    public void onGetAdsConfigSuccess(AdsConfigResponse.Config config) {
                        AdsConfigStorage.getInstance(SplashActivity.this)
                                .saveData(config);
                    }

                    @Override
                    public void onGetAdsConfigFail() {
                    }
                }));
    }

    /**
     * Routes by onboarding state: with no start date yet it opens the setup screen, otherwise
     * goAction picks the passcode or main screen.
     */
    private void goActionAfterShowAd() {
        if (UserDataManager.getInstance(SplashActivity.this)
                .getData().dateStart == null) {
            finish();
            startActivity(new Intent(SplashActivity.this, SetupDateStartActivity.class));
        } else {
            goAction();
        }
    }

    /**
     * Opens the url extra as a browsable VIEW intent in a new task. With no url, Uri.parse
     * receives null and throws; the catch absorbs that and also a link that nothing can open, so
     * the splash continues either way.
     */
    private void handleFCMBackground() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                String value = extras.getString("url");
                Intent viewIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(value));
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, the intent is resolved only by its action,
                // category and data.
                viewIntent.setComponent(null);
                viewIntent.setSelector(null);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(viewIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fallback for an ad request that never answers. After 15 s, if isAdLoading is still true, it
     * logs a splash_stuck event, clears the flag and routes; if a callback has already cleared the
     * flag, it does nothing.
     */
    private void handleStuck() {
        mCountdownTimer = new CountDownTimer(15000, 1000) { //15s
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (isAdLoading) {
                    Log.d("Inters", "stuck");
                    Analytics.logEvent(SplashActivity.this, "splash_stuck");
                    isAdLoading = false;
                    goActionAfterShowAd();
                }
            }
        };
        mCountdownTimer.start();

    }


    /**
     * Configures Remote Config with a 60 s minimum fetch interval and XML defaults, then fetches
     * and activates. The completion listener is tied to this activity and calls
     * displayWelcomeMessage whether or not the fetch succeeded.
     */
    private void loadFirebaseConfig() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d("---", "Config params updated: " + updated);
                        }
                        displayWelcomeMessage();
                    }
                });
    }

    private void displayWelcomeMessage() {
    }

    private void playIntro() {
        // Entrance animation: the logo pops in, the title and slogan rise and
        // fade in, the year pops in with overshoot, then the bottom title and
        // the loader fade in. Once the logo has landed, a heartbeat loops on it.
        View logo = findViewById(R.id.viewLogo);
        View loaderView = findViewById(R.id.view_loading_ads);
        SplashBackdropView backdrop = findViewById(R.id.splashBackdrop);
        // Screen density converts dp offsets to pixels; at density 3, the 22 dp rise is 66 px.
        final float dp = getResources().getDisplayMetrics().density;

        // Start the logo small and invisible,
        logo.setAlpha(0f);
        logo.setScaleX(0.55f);
        logo.setScaleY(0.55f);
        // and the title and slogan lowered and transparent, to rise into place.
        for (View t : new View[]{tvTitleApp, tvSlogan}) {
            t.setAlpha(0f);
            t.setTranslationY(22f * dp);
        }
        // Year sticker starts scaled out (its own entrance via scale, not rise).
        tvYear.setScaleX(0f);
        tvYear.setScaleY(0f);
        // The animation ends at -12 degrees, so the sticker turns 28 degrees while it pops in.
        tvYear.setRotation(-40f);
        tvBottomTitle.setAlpha(0f);
        loaderView.setAlpha(0f);

        // Coordinated entrance timeline (ms):
        //   0   logo pop forward
        //   420 title rises in
        //   560 slogan rises
        //   720 year sticker pops
        //   850 bottom title fades
        //   1000 loader
        logo.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(650)
                .setInterpolator(new android.view.animation.OvershootInterpolator(1.4f))
                .withEndAction(() -> {
                    // Once the pop has landed, begin the heartbeat.
                    startHeartbeat();
                }).start();

        // Tell the backdrop where the logo's centre sits, in the backdrop's own coordinates.
        logo.post(() -> {
            int[] logoLoc = new int[2];
            int[] bgLoc = new int[2];
            logo.getLocationInWindow(logoLoc);
            backdrop.getLocationInWindow(bgLoc);
            // post runs this after layout, so positions and sizes are measured. With the logo at
            // window x 300, the backdrop at x 0 and a logo width of 200, cx is 400; the focus
            // radius is 78 dp.
            float cx = (logoLoc[0] - bgLoc[0]) + logo.getWidth() / 2f;
            float cy = (logoLoc[1] - bgLoc[1]) + logo.getHeight() / 2f;
            backdrop.setFocus(cx, cy, 78f * dp);
        });

        tvTitleApp.animate().alpha(1f).translationY(0f).setStartDelay(420)
                .setDuration(520).setInterpolator(new DecelerateInterpolator(2f)).start();
        // The slogan and the bottom title settle below full opacity, at 0.92 and 0.85.
        tvSlogan.animate().alpha(0.92f).translationY(0f).setStartDelay(560)
                .setDuration(520).setInterpolator(new DecelerateInterpolator(2f)).start();
        tvYear.animate().scaleX(1f).scaleY(1f).rotation(-12f).setStartDelay(720)
                .setDuration(460).setInterpolator(new OvershootInterpolator(2.2f)).start();
        tvBottomTitle.animate().alpha(0.85f).setStartDelay(850).setDuration(600).start();
        loaderView.animate().alpha(1f).setStartDelay(1000).setDuration(500).start();
    }

    /** Slow two-tap heartbeat on the logo. Loops until the activity is
     *  destroyed (cancelled in {@link #onDestroy}). */
    private void startHeartbeat() {
        // withEndAction can fire after the splash has routed away; this check keeps an infinite
        // loop from starting on a closing activity.
        if (isFinishing() || isDestroyed()) return;
        View logo = findViewById(R.id.viewLogo);
        // Each 1400 ms cycle scales to 1.07 at 140 ms, back to 1 at 280 ms, to 1.045 at 420 ms and
        // back to 1 at 616 ms, then rests until the next beat.
        android.animation.PropertyValuesHolder sx = android.animation.PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                android.animation.Keyframe.ofFloat(0.00f, 1f),
                android.animation.Keyframe.ofFloat(0.10f, 1.07f),
                android.animation.Keyframe.ofFloat(0.20f, 1f),
                android.animation.Keyframe.ofFloat(0.30f, 1.045f),
                android.animation.Keyframe.ofFloat(0.44f, 1f),
                android.animation.Keyframe.ofFloat(1.00f, 1f));
        android.animation.PropertyValuesHolder sy = android.animation.PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                android.animation.Keyframe.ofFloat(0.00f, 1f),
                android.animation.Keyframe.ofFloat(0.10f, 1.07f),
                android.animation.Keyframe.ofFloat(0.20f, 1f),
                android.animation.Keyframe.ofFloat(0.30f, 1.045f),
                android.animation.Keyframe.ofFloat(0.44f, 1f),
                android.animation.Keyframe.ofFloat(1.00f, 1f));
        // SCALE_X and SCALE_Y share the same keyframes, so the logo grows uniformly.
        mHeartbeat = android.animation.ObjectAnimator.ofPropertyValuesHolder(logo, sx, sy);
        mHeartbeat.setDuration(1400);
        mHeartbeat.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
        mHeartbeat.start();
    }

    /**
     * Cancelling both timers keeps a pending goActionAfterShowAd from opening a screen after this
     * activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHeartbeat != null) mHeartbeat.cancel();
        if (mCountdownTimer != null) mCountdownTimer.cancel();
        if (mGoActionTimer != null) mGoActionTimer.cancel();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Runs on each launch: it stops AlarmHelper's alarm, schedules the four reminder jobs and
     * starts DateChangedService.
     */
    private void startServiceIntent() {
        AlarmHelper.stopAlarm(this);

        DailyReminderJob.schedule();
        WeeklyReminderJob.schedule();
        BirthdayJob.schedule();
        MemoryJob.schedule();
        // The minute tick that moves the notification and the widgets on to the next day.
        startService(new Intent(this, DateChangedService.class));

        stopRemovedCupidFortune();
    }

    private void stopRemovedCupidFortune() {
        // Cancel the removed Cupid Fortune job and delete its notification channel.
        com.evernote.android.job.JobManager.instance()
                .cancelAllForTag("CupidFortuneJob");
        // Notification channels exist only from Android O, so older versions have nothing to
        // delete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) nm.deleteNotificationChannel("cupid_fortune_channel");
        }
    }

    /**
     * Closes the splash first, then opens a main screen when there is no passcode, or the passcode
     * screen otherwise.
     */
    public void goAction() {
        finish();

        // The saved lite mode (set by the settings row, cleared by the lite home's back button)
        // picks the main screen.
        // A null passcode counts as empty, and an empty passcode goes straight to a main screen.
        if (StringUtils.isNullOrEmpty(StringUtils.valueOrDefault(SettingsManager.getInstance(this)
                .getSetting().passcode_v2, ""))) {

            if (SettingsManager.getInstance(this)
                    .getSetting()
                    .isLiteMode()) {
                // The lite main screen is started by its class name string rather than by a class
                // reference.
                startActivity(new Intent().setClassName(SplashActivity.this, "com.norvazo.beenlovememory.lite_version.main.ui.MainActivity"));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

        } else {
            // Lite mode uses PassCodeActivity and normal mode uses PassCodeActivity2, each given
            // an action_pass_code extra of 1.
            Intent sys_pass_code = new Intent(SplashActivity.this, SettingsManager.getInstance(this)
                    .getSetting()
                    .isLiteMode() ? PassCodeActivity.class : PassCodeActivity2.class);
            // CLEAR_TOP removes any activities above an existing passcode instance, and
            // EXCLUDE_FROM_RECENTS keeps the screen out of the recents list.
            sys_pass_code.putExtra("action_pass_code", 1)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(sys_pass_code);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
