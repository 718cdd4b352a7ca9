/*
 * Shows full-screen interstitial ads for games, keeping at most one preloaded ad in a static slot
 * that expires after 55 minutes. show first enforces spacing since the last shown interstitial and
 * since the last rewarded ad closed, recorded by noteRewardClosed. It then either presents the
 * cached ad or queues a waiter, posts a timeout and starts a load. A load result, success or
 * failure, runs every queued waiter once. Each request reports through its ShowCallback at most
 * once and hides the loading view it opened.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public final class GameInterstitials {

    private GameInterstitials() {}

    public interface ShowCallback { void onDone(boolean shown); }

    /**
     * How long present waits for the ad to report being shown before giving up.
     */
    private static final long SHOW_SILENCE_MS = 5_000L;
    /**
     * How long a request waits for a load result before reporting false.
     */
    private static final long WAIT_MS = 7_000L;
    /**
     * 55 minutes, that is 3,300,000 ms; a cached ad older than this is dropped.
     */
    private static final long MAX_AGE_MS = 55L * 60L * 1000L;

    private static final Handler MAIN  = new Handler(Looper.getMainLooper());
    /**
     * Requests waiting for the current load, each run once by wakeWaiting or removed by its own
     * timeout.
     */
    private static final List<Runnable> WAITING = new ArrayList<>();
    private static InterstitialAd ready = null;
    private static long readyAt = 0L;
    private static boolean loading = false;
    /**
     * Zero means the event has not happened yet, and show then skips that spacing check.
     */
    private static long lastIntersAt = 0L;
    private static long lastRewardAt = 0L;

    /**
     * Clears a stale ad as a side effect: an ad cached at 1,000 ms elapsed is discarded at
     * 3,301,001 ms, since 3,300,001 exceeds MAX_AGE_MS.
     */
    private static boolean fresh() {
        if (ready != null && SystemClock.elapsedRealtime() - readyAt > MAX_AGE_MS) {
            ready = null;
        }
        return ready != null;
    }

    private static void load(final Context ctx, final String unitId, final String gameId) {
        // Only one load is in flight at a time; extra requests just queue waiters that the single
        // result wakes.
        if (loading) return;
        loading = true;
        final Context app = ctx.getApplicationContext();
        InterstitialAd.load(app, unitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override public void onAdLoaded(final InterstitialAd ad) {
                        loading = false;
                        ready = ad;
                        readyAt = SystemClock.elapsedRealtime();
                        wakeWaiting();
                    }
                    @Override public void onAdFailedToLoad(final LoadAdError e) {
                        loading = false;
                        Bundle b = params(gameId); b.putLong("code", e.getCode());
                        Analytics.logEvent(app, "game_inters_load_failed", b);
                        // Waiters also run on failure, then find no fresh ad and report false.
                        wakeWaiting();
                    }
                });
    }

    public static void noteRewardClosed() {
        lastRewardAt = SystemClock.elapsedRealtime();
    }

    private static Bundle params(final String game) {
        Bundle b = new Bundle();
        b.putString("game", game);
        return b;
    }

    private static void present(final Activity activity, final String gameId,
                                final View loadingView, final ShowCallback cb) {
        // The slot is emptied before showing, so a cached ad is presented only once.
        final InterstitialAd ad = ready;
        ready = null;
        final Bundle b = params(gameId);
        // The one-element array is a mutable flag shared by the timeout and the callbacks;
        // whichever of timeout, dismissal or failure comes first reports, and the rest do nothing.
        final boolean[] done = { false };
        // Gives up if the ad never reports being shown.
        final Runnable silentTimeout = () -> {
            if (!done[0]) {
                done[0] = true;
                Analytics.logEvent(activity, "game_inters_show_failed", b);
                RewardedAdHelper.hideLoading(loadingView);
                cb.onDone(false);
            }
        };
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override public void onAdShowedFullScreenContent() {
                MAIN.removeCallbacks(silentTimeout);
                // Spacing in show counts from when an ad was actually displayed, not from when it
                // was requested.
                lastIntersAt = SystemClock.elapsedRealtime();
                Analytics.logEvent(activity, "game_inters_shown", b);
                RewardedAdHelper.hideLoading(loadingView);
            }
            @Override public void onAdDismissedFullScreenContent() {
                MAIN.removeCallbacks(silentTimeout);
                RewardedAdHelper.hideLoading(loadingView);
                if (!done[0]) { done[0] = true; cb.onDone(true); }
            }
            @Override public void onAdFailedToShowFullScreenContent(final AdError e) {
                MAIN.removeCallbacks(silentTimeout);
                RewardedAdHelper.hideLoading(loadingView);
                if (!done[0]) {
                    done[0] = true;
                    Analytics.logEvent(activity, "game_inters_show_failed", b);
                    cb.onDone(false);
                }
            }
        });
        ad.show(activity);
        // The timeout is posted after show and cancelled by any of the three callbacks.
        MAIN.postDelayed(silentTimeout, SHOW_SILENCE_MS);
    }

    public static void show(final Activity activity, final String gameId, final ShowCallback cb) {
        final String unitId = RemoteConfig.INTERS_GAMES_UNIT_ID();
        // An empty unit ID turns game interstitials off.
        if (unitId.isEmpty()) { cb.onDone(false); return; }
        final Bundle b = params(gameId);
        final long now = SystemClock.elapsedRealtime();
        // The interstitial gap is checked first, so "inters" wins when both apply. For example, if
        // intersGapMs returned 60,000 and the last interstitial was 10,000 ms ago, blocker is
        // "inters".
        final String blocker = lastIntersAt != 0L && now - lastIntersAt < AdTiming.intersGapMs() ? "inters"
                : lastRewardAt != 0L && now - lastRewardAt < AdTiming.intersAfterRewardMs() ? "reward" : null;
        if (blocker != null) {
            b.putString("after", blocker);
            Analytics.logEvent(activity, "game_inters_too_soon", b);
            cb.onDone(false);
            return;
        }
        Analytics.logEvent(activity, "game_inters_request", b);
        final View loadingView = RewardedAdHelper.showLoading(activity);

        if (fresh()) { present(activity, gameId, loadingView, cb); return; }

        // The slot lets the timeout, created before the waiter, remove that exact waiter from the
        // queue.
        final Runnable[] slot = new Runnable[1];
        final Runnable timeout = () -> {
            // remove returns true only while the waiter is still queued; once wakeWaiting has
            // taken it, the timeout does nothing.
            if (WAITING.remove(slot[0])) {
                Analytics.logEvent(activity, "game_inters_timeout", b);
                RewardedAdHelper.hideLoading(loadingView);
                cb.onDone(false);
            }
        };
        Runnable waiter = () -> {
            MAIN.removeCallbacks(timeout);
            // The activity may have finished or been destroyed while the load was running.
            if (fresh() && !activity.isFinishing() && !activity.isDestroyed()) {
                present(activity, gameId, loadingView, cb);
            } else {
                RewardedAdHelper.hideLoading(loadingView);
                cb.onDone(false);
            }
        };
        slot[0] = waiter;
        WAITING.add(waiter);
        MAIN.postDelayed(timeout, WAIT_MS);
        // If a load is already running, this returns at once and the waiter waits for that load's
        // result.
        load(activity, unitId, gameId);
    }

    private static void wakeWaiting() {
        // The queue is snapshotted and cleared before running, so a waiter whose callback calls
        // show again queues a fresh waiter without disturbing this loop. Only the first waiter can
        // take a loaded ad; later ones find the slot empty and report false.
        List<Runnable> copy = new ArrayList<>(WAITING);
        WAITING.clear();
        for (Runnable r : copy) r.run();
    }
}
