/*
 * Loads one native ad from the Google Mobile Ads SDK and shows it in a full-screen dialog over an
 * activity, but only when a unit id is configured and the user is not ad-free. A single deadline,
 * set at request time, covers both the load and any wait for the activity to come to the front;
 * after it the ad is destroyed unshown. Once shown, a loading view covers the ad for a moment and
 * then fades out, the ad is attached, and a countdown enables the close control. Dismissing the
 * dialog, by close or by the activity's destruction, clears pending work and destroys the ad.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.norvazo.beenlovememory.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Full-screen native ad on the main screen with a 3-second close countdown.
 * Shown only when the user is not ad-free and a unit id is configured.
 */
public final class NativeFullAd {
    private static final String TAG = "NativeFullAd";
    /**
     * Number of one-second countdown ticks after the ad is revealed before the close control is
     * enabled and the dialog becomes cancelable.
     */
    private static final int CLOSE_DELAY_SECONDS = 3;

    // How long the loading view stays up before the ad is revealed.
    private static final long LOADING_MS = 1200;
    /**
     * Measured from the request, not from the load, so a slow load leaves less time to wait for
     * focus.
     */
    private static final long LOAD_DEADLINE_MS = 8000;

    /**
     * Static helpers only; never instantiated.
     */
    private NativeFullAd() {
    }

    /**
     * Returns at once when the unit id is empty or the user is ad-free; otherwise it starts one
     * asynchronous request. A load failure is only logged, so nothing is shown and no retry is
     * made.
     */
    public static void loadAndShow(final AppCompatActivity activity) {
        final String unitId = RemoteConfig.NATIVE_FULL_MAIN_UNIT_ID();
        if (unitId.isEmpty() || SettingsManager.getInstance(activity).getSetting().adFree) return;

        // elapsedRealtime is monotonic, so wall-clock changes cannot stretch or shrink the
        // deadline.
        final long requestedAt = SystemClock.elapsedRealtime();
        // Past this point a loaded ad is dropped instead of shown.
        final long deadline = requestedAt + LOAD_DEADLINE_MS;
        // Logged before loading, so this count includes requests that later fail or are dropped.
        Analytics.logEvent(activity, "native_full_main_request");

        AdLoader loader = new AdLoader.Builder(activity, unitId)
                .forNativeAd(nativeAd -> {
                    Log.d(TAG, "loaded after " + (SystemClock.elapsedRealtime() - requestedAt) + " ms");
                    // Hands the loaded ad on together with the deadline; from here the ad must be
                    // destroyed on every path where it is not shown.
                    showWhenInFront(activity, nativeAd, deadline);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d(TAG, "failed to load: " + error.getCode() + " " + error.getMessage());
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .build())
                .build();
        // One request, one ad; the builder options above ask for muted video, media of any aspect
        // ratio and the ad-choices badge in the top-left corner.
        loader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad at once if the activity is in front, otherwise waits for window focus until the
     * deadline. Every path either shows the ad or destroys it.
     */
    private static void showWhenInFront(AppCompatActivity activity, NativeAd nativeAd, long deadline) {
        // A finishing or destroyed activity, or a missed deadline, ends the attempt; destroying
        // here releases the ad.
        if (activity.isFinishing() || activity.isDestroyed() || SystemClock.elapsedRealtime() > deadline) {
            Log.d(TAG, "screen gone or too late, not shown");
            nativeAd.destroy();
            return;
        }
        // Both checks are needed: a resumed activity can still lack focus, for example while
        // another window sits on top, and such a state waits below instead of showing.
        boolean atFront = activity.hasWindowFocus()
                && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        if (atFront) {
            show(activity, nativeAd);
            return;
        }

        // Not in front yet: try again once the window gains focus, and give up at the deadline.
        ViewTreeObserver vto = activity.getWindow().getDecorView().getViewTreeObserver();
        // Posts to the main looper, so the give-up and the retry run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // One-element array so the listener lambda can remove itself; a lambda cannot name the
        // variable it is being assigned to.
        ViewTreeObserver.OnWindowFocusChangeListener[] listener = new ViewTreeObserver.OnWindowFocusChangeListener[1];
        // Runs at the deadline if focus never arrived; removing the listener first keeps a late
        // focus change from showing a destroyed ad.
        Runnable giveUp = () -> {
            vto.removeOnWindowFocusChangeListener(listener[0]);
            Log.d(TAG, "screen never came to front, not shown");
            nativeAd.destroy();
        };
        listener[0] = hasFocus -> {
            // Focus loss is ignored; only a gain can lead to showing.
            if (!hasFocus) return;
            // Removes the listener and cancels the give-up before retrying, so only one of the two
            // paths runs. The retry is posted and goes through the full check again, so a deadline
            // passed meanwhile still drops the ad.
            vto.removeOnWindowFocusChangeListener(listener[0]);
            handler.removeCallbacks(giveUp);
            handler.post(() -> showWhenInFront(activity, nativeAd, deadline));
        };
        vto.addOnWindowFocusChangeListener(listener[0]);
        // Delay is the time left before the deadline, clamped at zero. Example: 6500 ms after the
        // request, 8000 - 6500 = 1500 ms; past the deadline it runs immediately.
        handler.postDelayed(giveUp, Math.max(0, deadline - SystemClock.elapsedRealtime()));
    }

    private static void show(AppCompatActivity activity, NativeAd nativeAd) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.dialog_native_full_ad, null, false);
        // Assets are bound first, but the ad itself is attached to the view only after the loading
        // view is gone.
        bind(adView, nativeAd);

        Dialog dialog = new Dialog(activity, R.style.NativeFullAdDialog);
        dialog.setContentView(adView);
        // Back and outside touches do nothing until the countdown ends.
        dialog.setCancelable(false);
        // Must run before show so the window attributes and inset listener are in place for the
        // first layout.
        drawUnderSystemBars(dialog, adView);

        View loading = adView.findViewById(R.id.native_full_loading);
        // Its click listener is set now; the countdown enables it when it reaches zero.
        View close = adView.findViewById(R.id.native_full_close);
        TextView countdown = adView.findViewById(R.id.native_full_countdown);
        ImageView closeIcon = adView.findViewById(R.id.native_full_close_icon);

        close.setOnClickListener(v -> {
            Analytics.logEvent(activity, "native_full_main_close");
            dialog.dismiss();
        });

        // All delayed work for this dialog, the reveal and the countdown ticks, goes through this
        // handler so dismissal can clear it in one call.
        Handler handler = new Handler(Looper.getMainLooper());
        // After the loading delay, fades the loading view out over 250 ms; the end action hides
        // it, attaches the ad and starts the countdown.
        Runnable revealAd = () -> loading.animate().alpha(0f).setDuration(250)
                .withEndAction(() -> {
                    loading.setVisibility(View.GONE);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // Switches the navigation bar icons to the light-bar look now that the ad
                        // content is behind them, replacing the setting made in
                        // drawUnderSystemBars.
                        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(true);
                    }
                    adView.setNativeAd(nativeAd);
                    // The countdown keeps its own counter, so each shown dialog counts separately.
                    handler.post(new Runnable() {
                        private int remaining = CLOSE_DELAY_SECONDS;

                        @Override
                        public void run() {
                            // Trace: shows 3 at once, then 2 after one second, 1 after two; at
                            // three seconds remaining is 0, so the close control appears and is
                            // enabled.
                            if (remaining > 0) {
                                countdown.setText(String.valueOf(remaining));
                                remaining--;
                                handler.postDelayed(this, 1000);
                            } else {
                                countdown.setVisibility(View.GONE);
                                closeIcon.setVisibility(View.VISIBLE);
                                close.setEnabled(true);
                                // From now on back also dismisses.
                                dialog.setCancelable(true);
                            }
                        }
                    });
                }).start();

        // Dismiss the dialog when its activity is destroyed.
        LifecycleEventObserver dismissWithHost = (host, event) -> {
            // Dismissing on host destruction keeps the dialog window from outliving its activity.
            if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) dialog.dismiss();
        };
        activity.getLifecycle().addObserver(dismissWithHost);

        dialog.setOnDismissListener(d -> {
            // Drops a reveal that has not started yet and any countdown tick still waiting.
            handler.removeCallbacksAndMessages(null);
            // A cancelled animation does not run its end action, so the ad is not attached to a
            // dismissed dialog.
            loading.animate().cancel();
            // The observer is removed here because it was added for this dialog only.
            activity.getLifecycle().removeObserver(dismissWithHost);
            // The dialog owns the ad once shown; it is released when the dialog goes away by any
            // route.
            nativeAd.destroy();
        });

        dialog.show();
        // The reveal is timed from show, so the loading view stays up for LOADING_MS before the
        // fade begins.
        handler.postDelayed(revealAd, LOADING_MS);
        Log.d(TAG, "shown");
        Analytics.logEvent(activity, "native_full_main_show");
    }

    /**
     * Registers each asset view with the ad view, then fills it from the ad; optional assets that
     * are absent or blank are hidden rather than left empty.
     */
    private static void bind(NativeAdView adView, NativeAd nativeAd) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Show the whole image, uncropped.
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        // The media view must be registered before its content is set below.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        MediaContent mediaContent = nativeAd.getMediaContent();
        // Without media content the media view keeps whatever the layout gives it.
        if (mediaContent != null) mediaView.setMediaContent(mediaContent);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        setTextOrHide(adView.getBodyView(), nativeAd.getBody());
        setTextOrHide(adView.getCallToActionView(), nativeAd.getCallToAction());
        setTextOrHide(adView.getAdvertiserView(), nativeAd.getAdvertiser());

        ImageView iconView = (ImageView) adView.getIconView();
        // No icon hides the view; a present icon also restores visibility.
        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        RatingBar ratingBar = (RatingBar) adView.getStarRatingView();
        // A missing or non-positive rating hides the bar; for example 4.5 is shown as four and a
        // half stars, 0 is hidden.
        if (nativeAd.getStarRating() == null || nativeAd.getStarRating() <= 0) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setRating(nativeAd.getStarRating().floatValue());
            ratingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blank text hides the view; for example "  " trims to empty and hides it, while "Install" is
     * set and shown.
     */
    private static void setTextOrHide(View view, String text) {
        if (text == null || text.trim().isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Lays the dialog out over the whole screen, drawn under both system bars. */
    private static void drawUnderSystemBars(Dialog dialog, NativeAdView adView) {
        Window window = dialog.getWindow();
        // Without a window there is nothing to lay out, so the dialog keeps its default look.
        if (window == null) return;

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Needed for the transparent bar colours set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // API 30 and later: the window fits no inset types itself and always extends into the
        // cutout; API 28 and 29 extend into the short-edge cutout only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            attributes.setFitInsetsTypes(0);
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(attributes);

        // The decor no longer pads for the bars, so the inset listener below is the only place
        // insets are applied.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Turns off the scrim the system can draw behind a transparent navigation bar.
            window.setNavigationBarContrastEnforced(false);
        }

        // Light bar icons, not dark ones, over the transparent bars.
        WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(window, window.getDecorView());
        insets.setAppearanceLightStatusBars(false);
        insets.setAppearanceLightNavigationBars(false);

        // The bottom inset goes into the card's padding; the other sides pad the ad view itself.
        View card = adView.findViewById(R.id.native_full_card);
        // The card's layout padding is read once, so every inset pass adds to the same base.
        // Example: base 16 plus a bottom inset of 48 gives 64 each time, not 64 and then 112.
        int cardBottomPadding = card.getPaddingBottom();

        // Cutouts are included so content also avoids a notch.
        int systemBars = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();
        ViewCompat.setOnApplyWindowInsetsListener(adView, (view, windowInsets) -> {
            Insets insetsOf = windowInsets.getInsets(systemBars);
            // Bottom is 0 here because the bottom inset goes to the card instead.
            view.setPadding(insetsOf.left, insetsOf.top, insetsOf.right, 0);
            card.setPadding(card.getPaddingLeft(), card.getPaddingTop(), card.getPaddingRight(),
                    cardBottomPadding + insetsOf.bottom);
            // Consumed so child views do not apply the same insets again.
            return WindowInsetsCompat.CONSUMED;
        });
    }
}
