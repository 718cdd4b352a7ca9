/*
 * Shows a rewarded ad for a game and reports through a callback whether the reward was earned,
 * granting it at once for premium users. show() covers the activity with an overlay, then presents
 * a cached ad from the unit's slot or queues a wake runnable on the slot and starts a load. The
 * load callback wakes every queued runnable, while a delayed withdraw task ends the wait after
 * WAIT_MS. present() takes the ad out of the slot, and an answered flag lets only the first of its
 * callbacks or its silence timer report.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.easyprefs.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a rewarded ad behind a dimmed loading overlay and reports whether the user earned the
 * reward.
 *
 * <p>One slot per ad unit keeps a loaded ad around so it can be shown without waiting for a new
 * load.
 */
public final class RewardedAdHelper {
    /**
     * 55 minutes, which is 3,300,000 ms; fresh() drops a loaded ad held longer than this, timed
     * with elapsedRealtime so time asleep counts too.
     */
    private static final long MAX_AGE_MS = 55L * 60L * 1000L;
    /**
     * If no full-screen callback fires within this time after show(), present's silent task
     * reports a show failure and removes the overlay.
     */
    private static final long SHOW_SILENCE_MS = 5_000L;
    /**
     * How long a request waits behind the loading overlay for an ad before giving up.
     */
    private static final long WAIT_MS = 10_000L;
    /**
     * Runs the delayed withdraw and silent tasks; removeCallbacks cancels them by matching the
     * same Runnable instance.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One slot per unit id, created on first use by slot() and never removed, so a loaded ad stays
     * available across calls and activities.
     */
    private static final Map<String, AdSlot> SLOTS = new HashMap<>();

    /**
     * Per-unit cache and queue: ready holds at most one loaded ad, readyAt when it arrived,
     * loading blocks a second load, and waiting holds the wake runnables of parked requests.
     */
    public static final class AdSlot {
        final String unitId;
        RewardedAd ready;
        long readyAt;
        boolean loading;
        final List<Runnable> waiting = new ArrayList<>();

        public AdSlot(String unitId) {
            this.unitId = unitId;
        }

        /**
         * Also expires the cached ad: with readyAt at 1,000 and now at 3,301,001 the age is
         * 3,300,001 > MAX_AGE_MS, so ready is cleared and false returned.
         */
        public boolean fresh() {
            if (ready != null && SystemClock.elapsedRealtime() - readyAt > MAX_AGE_MS) {
                ready = null;
            }
            return ready != null;
        }

        public void wakeWaiting() {
            // Copies and clears before running, so a runnable that edits waiting doesn't disturb
            // the loop; each queued runnable runs once and is gone.
            List<Runnable> toRun = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable r : toRun) {
                r.run();
            }
        }
    }

    /**
     * Remove the layer created by {@link #showLoading}.
     */
    public static void hideLoading(View overlay) {
        // Does nothing when the overlay is already detached, so the several paths that call it can
        // each do so.
        ViewParent parent = overlay.getParent();
        if (parent instanceof ViewGroup group) {
            group.removeView(overlay);
        }
    }

    public interface ResultCallback {
        /**
         * Called exactly once. true = earned (grant); false = not watched in full / no ad.
         */
        void onResult(boolean earned);
    }

    private RewardedAdHelper() {
    }

    public static void show(Activity activity, String gameId, ResultCallback result) {
        show(activity, gameId, "ca-app-pub-0000000000000000/0000000000", result);
    }

    public static void show(Activity activity, String gameId, String unitId,
                            ResultCallback result) {
        Bundle params = params(gameId);
        // Premium users get true at once with no overlay, load or ad.
        if (premium()) {
            Analytics.logEvent(activity, "game_reward_premium", params);
            result.onResult(true);
            return;
        }
        Analytics.logEvent(activity, "game_reward_request", params);

        // Loading overlay first; all waits happen behind it.
        View overlay = showLoading(activity);

        // A cached ad that is still fresh is shown at once; otherwise the request parks on the
        // slot.
        AdSlot slot = slot(unitId);
        if (slot.fresh()) {
            present(activity, gameId, slot, overlay, result);
            return;
        }

        // One-element array lets withdraw refer to wake before wake is assigned.
        final Runnable[] wake = new Runnable[1];
        Runnable withdraw = () -> {
            // remove succeeds only while wake is still queued, so once wakeWaiting has taken it
            // the timeout does nothing; this settles the race between timeout and load.
            if (slot.waiting.remove(wake[0])) {
                Analytics.logEvent(activity, "game_reward_timeout", params);
                hideLoading(overlay);
                result.onResult(false);
            }
        };
        wake[0] = () -> {
            // Cancels the pending timeout; fresh() is false after a failed load, and a finishing
            // or destroyed activity can't host the ad, so both end with false.
            MAIN.removeCallbacks(withdraw);
            if (!slot.fresh() || activity.isFinishing() || activity.isDestroyed()) {
                hideLoading(overlay);
                result.onResult(false);
                return;
            }
            present(activity, gameId, slot, overlay, result);
        };
        slot.waiting.add(wake[0]);
        // The timeout is posted before load(), which returns at once if a load is already running;
        // that load's callback then wakes this waiter.
        MAIN.postDelayed(withdraw, WAIT_MS);
        load(activity, gameId, slot);
    }

    /**
     * Adds a full-screen dim layer with a spinner and caption to the activity's content view.
     */
    public static View showLoading(Activity activity) {
        Context context = activity;
        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0xB3000000);
        // Clickable and focusable so touches and focus don't reach the screen underneath while
        // waiting.
        overlay.setClickable(true);
        overlay.setFocusable(true);

        // Converts the caption's 12 dp top padding to pixels, e.g. 12 × 2.0 = 24 px.
        float dp = context.getResources().getDisplayMetrics().density;
        // Spinner + caption. Caption is white so it stays readable over the dark dim.
        LinearLayout holder = new LinearLayout(context);
        holder.setOrientation(LinearLayout.VERTICAL);
        holder.setGravity(Gravity.CENTER_HORIZONTAL);
        ProgressBar progressBar = new ProgressBar(context);
        holder.addView(progressBar);
        TextView caption = new TextView(context);
        caption.setText(R.string.game_reward_loading);
        caption.setTextColor(Color.WHITE);
        caption.setTextSize(15);
        caption.setPadding(0, Math.round(12 * dp), 0, 0);
        holder.addView(caption);
        FrameLayout.LayoutParams holderLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        overlay.addView(holder, holderLp);

        ViewGroup root = activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added last to the content root with MATCH_PARENT, so it covers the activity's layout.
        root.addView(overlay, lp);
        return overlay;
    }

    private static AdSlot slot(String unitId) {
        return SLOTS.computeIfAbsent(unitId, AdSlot::new);
    }

    private static void load(Context context, String gameId, AdSlot slot) {
        // A load in flight is shared: waiters queued meanwhile are woken by its callback.
        if (slot.loading) {
            return;
        }
        slot.loading = true;
        // The load and the failure event use the application context rather than the requesting
        // activity.
        Context app = context.getApplicationContext();
        RewardedAd.load(app, slot.unitId, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        slot.loading = false;
                        slot.ready = ad;
                        slot.readyAt = SystemClock.elapsedRealtime();
                        slot.wakeWaiting();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        slot.loading = false;
                        Bundle params = params(gameId);
                        params.putLong("code", e.getCode());
                        Analytics.logEvent(app, "game_reward_load_failed", params);
                        // Waiters are woken on failure too; their wake runnables see fresh() false
                        // and answer false.
                        slot.wakeWaiting();
                    }
                });
    }

    private static void present(Activity activity, String gameId, AdSlot slot, View overlay,
                                ResultCallback result) {
        // Taken out of the slot before showing so a later request can't present the same ad and
        // must load again.
        RewardedAd ad = slot.ready;
        slot.ready = null;
        Bundle params = params(gameId);
        // One-element arrays let the lambda and callbacks share flags; answered ensures only the
        // first of silent, dismissed or failed calls result.
        final boolean[] earned = {false};
        final boolean[] answered = {false};
        Runnable silent = () -> {
            if (!answered[0]) {
                answered[0] = true;
                Analytics.logEvent(activity, "game_reward_show_failed", params);
                hideLoading(overlay);
                result.onResult(false);
            }
        };
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                MAIN.removeCallbacks(silent);
                Analytics.logEvent(activity, "game_reward_shown", params);
                // Overlay goes once the ad is on screen; the result waits for dismissal.
                hideLoading(overlay);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                MAIN.removeCallbacks(silent);
                GameInterstitials.noteRewardClosed();
                Analytics.logEvent(activity, earned[0] ? "game_reward_earned" : "game_reward_closed_early",
                        params);
                hideLoading(overlay);
                if (!answered[0]) {
                    answered[0] = true;
                    result.onResult(earned[0]);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError e) {
                MAIN.removeCallbacks(silent);
                hideLoading(overlay);
                if (!answered[0]) {
                    answered[0] = true;
                    Analytics.logEvent(activity, "game_reward_show_failed", params);
                    result.onResult(false);
                }
            }
        });
        // The reward listener only sets earned, which is reported at dismissal; the silence timer
        // starts right after show().
        ad.show(activity, item -> earned[0] = true);
        MAIN.postDelayed(silent, SHOW_SILENCE_MS);
    }

    private static Bundle params(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString("game", gameId);
        return bundle;
    }

    private static boolean premium() {
        // Reads the "premium" preference, false when absent.
        return Prefs.read().content("premium", false);
    }
}
