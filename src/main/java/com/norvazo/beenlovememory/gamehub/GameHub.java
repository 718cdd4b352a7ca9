/*
 * Opens a hub game for an activity. The public open looks the id up in the cached catalog and
 * fetches again only when the id is missing. The private open then starts GamePlayerActivity
 * straight away, or installs first and reports progress. The DownloadCallback hears once through
 * onFinished. prefetch refreshes the catalog in the background and downloads the FLAPPY_CUPID
 * bundle ahead of time.
 */
package com.norvazo.beenlovememory.gamehub;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.GameEntry;

/** Opens a hub game: the catalog entry, its bundle installed if needed, then the player. */
public final class GameHub {

    /**
     * Game used by the two-argument open and by prefetch.
     */
    public static final String FLAPPY_CUPID = "flappy-cupid";

    /**
     * Both methods are called on the main thread.
     */
    public interface DownloadCallback {
        void onProgress(int percent);

        void onFinished(boolean success);
    }

    private static final AtomicBoolean prefetching = new AtomicBoolean();

    private GameHub() {}

    /** Refreshes the catalog and quietly installs Flappy Cupid, once at a time. */
    public static void prefetch(Context context) {
        // A call made while a prefetch is running returns at once; the finally below clears the
        // flag so later calls can run.
        if (!prefetching.compareAndSet(false, true)) return;
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                List<GameEntry> games;
                try {
                    // If the fetch fails, the cached list is used, so a known entry can still be
                    // downloaded.
                    games = GameCatalog.fetch(app);
                } catch (IOException e) {
                    games = GameCatalog.readCached(app);
                }
                GameEntry game = GameCatalog.find(games, FLAPPY_CUPID);
                // Downloads on this thread with progress ignored; GameInstaller.download is
                // synchronized, so this waits for any install already running.
                if (game != null && !GameInstaller.isReady(app, game)) GameInstaller.download(app, game, p -> { });
            } catch (IOException | RuntimeException ignored) {
                // the tap downloads again and reports
            } finally {
                prefetching.set(false);
            }
        }, "game-prefetch").start();
    }

    public static void open(Activity activity, DownloadCallback callback) {
        open(activity, FLAPPY_CUPID, callback);
    }

    public static void open(Activity activity, String gameId, DownloadCallback callback) {
        // A cached entry is used as it is, so readiness is judged against the cached version.
        GameCatalog.loadCached(activity, games -> {
            GameEntry cached = GameCatalog.find(games, gameId);
            if (cached != null) {
                open(activity, cached, callback);
                return;
            }
            // A game newer than the cached list (a push may name one): ask the server again.
            Context app = activity.getApplicationContext();
            new Thread(() -> {
                GameEntry fresh;
                try {
                    // A failed fetch and an id still missing both lead to null, which open reports
                    // as failure.
                    fresh = GameCatalog.find(GameCatalog.fetch(app), gameId);
                } catch (IOException e) {
                    fresh = null;
                }
                GameEntry game = fresh;
                activity.runOnUiThread(() -> open(activity, game, callback));
            }, "game-catalog").start();
        });
    }

    private static void open(Activity activity, GameEntry game, DownloadCallback callback) {
        if (game == null) {
            callback.onFinished(false);
            return;
        }
        // Already installed at this version or newer: the player starts with no download.
        if (GameInstaller.isReady(activity, game)) {
            activity.startActivity(GamePlayerActivity.intent(activity, game));
            callback.onFinished(true);
            return;
        }
        GameInstaller.install(activity, game, new GameInstaller.InstallListener() {
            @Override public void onProgress(int percent) {
                // Negative percents, sent when the size is unknown, are not passed on, so the
                // callback only sees 0 to 100.
                if (percent >= 0) callback.onProgress(percent);
            }

            @Override public void onInstalled() {
                activity.startActivity(GamePlayerActivity.intent(activity, game));
                callback.onFinished(true);
            }

            @Override public void onFailed(String error) {
                callback.onFinished(false);
            }
        });
    }
}
