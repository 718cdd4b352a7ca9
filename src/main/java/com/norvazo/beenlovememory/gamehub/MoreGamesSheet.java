/*
 * Shows a bottom sheet of the hub's games, minus the one the user came from, and lets the user
 * download or open one of them. The static show() debounces repeated calls, loads the cached
 * catalog, and either launches an already installed requested game directly or builds a sheet and
 * records it in the static current field. Each sheet allows only one download at a time, tracked
 * in downloading, and updates that game's GameRow as progress arrives. A finished or failed
 * download opens a game only while the sheet still has focus. The played flag decides whether
 * dismissal also logs a close event.
 */
package com.norvazo.beenlovememory.gamehub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.beenlovememory.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.FontUtils;
import unnamed.GameEntry;

/**
 * Bottom sheet listing the other games of the hub.
 *
 * Tapping a game downloads it if needed and opens it once it is installed,
 * as long as the user is still waiting on the sheet. Opening, closing,
 * downloading and failures are all logged as analytics events.
 */
public final class MoreGamesSheet {
    /**
     * Calls to show() closer together than this many milliseconds are ignored, so a double tap
     * cannot open two sheets.
     */
    private static final long DOUBLE_TAP_MS = 800;
    private static long lastOpen = 0;
    /**
     * The one sheet currently open, if any; showing(), dismissFor() and the dismiss listener all
     * read or clear it.
     */
    private static MoreGamesSheet current = null;

    private final Activity activity;
    private final BottomSheetDialog dialog;
    private final Map<String, GameRow> rows = new HashMap<>();
    private final TextView note;
    private final String fromGame;
    private final String via;

    private boolean played = false;
    private GameEntry downloading = null;

    public static void show(
            Activity activity,
            String fromGame,
            String gameId,
            String via) {
        long now = SystemClock.elapsedRealtime();
        // Only calls that get past this check move lastOpen forward: with lastOpen 1000 and now
        // 1500, 500 < 800 returns; a call at 1900 passes and sets lastOpen to 1900.
        if (showing() || now - lastOpen < DOUBLE_TAP_MS) {
            return;
        }
        lastOpen = now;

        GameCatalog.loadCached(activity, games -> {
            // Checked again inside the callback because the activity may have finished, or another
            // sheet may have opened, by the time the catalog arrives.
            if (activity.isFinishing() || activity.isDestroyed() || showing()) {
                return;
            }

            List<GameEntry> others = others(games, fromGame);
            Bundle open = new Bundle();
            open.putString("from", fromGame);
            open.putString("via", via);
            Analytics.logEvent(activity, "more_games_open", open);

            GameEntry requested = find(others, gameId);
            // A requested game that is already installed is launched at once and no sheet is
            // shown, though more_games_open has already been logged.
            if (requested != null && GameInstaller.isReady(activity, requested)) {
                start(activity, requested, fromGame, via, "ready");
                return;
            }

            // With no other games there is nothing to list, so a toast is shown instead of an
            // empty sheet.
            if (others.isEmpty()) {
                Toast.makeText(activity, R.string.game_hub_error_download,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            MoreGamesSheet sheet = new MoreGamesSheet(activity, fromGame, via, others);
            // Set before show() so that showing() rejects further calls while this sheet is up.
            current = sheet;
            sheet.dialog.show();

            // Start downloading the requested game right away; it opens once installed.
            if (requested != null) {
                sheet.play(requested);
            }
        });
    }

    public static void dismissFor(Activity activity) {
        // Only the sheet owned by the given activity is dismissed; a sheet shown over another
        // activity is left alone.
        if (current != null && current.activity == activity) {
            current.dialog.dismiss();
            current = null;
        }
    }

    private static boolean showing() {
        // A sheet whose activity is destroyed no longer counts as showing, so it cannot block a
        // new sheet.
        return current != null && current.dialog.isShowing() && !current.activity.isDestroyed();
    }

    private MoreGamesSheet(Activity host, String fromGame, String via,
                           List<GameEntry> others) {
        this.activity = host;
        this.fromGame = fromGame;
        this.via = via;

        LayoutInflater inflater = LayoutInflater.from(host);
        View view = inflater.inflate(R.layout.sheet_more_games, null, false);

        TextView title = view.findViewById(R.id.tvMoreGamesTitle);
        title.setTypeface(FontUtils.getTypeface(host, FontUtils.PRESS_START_2P));
        note = view.findViewById(R.id.tvMoreGamesNote);

        LinearLayout list = view.findViewById(R.id.listMoreGames);
        for (GameEntry game : others) {
            GameRow row = new GameRow(inflater.inflate(R.layout.item_more_game, list, false), game);
            // Rows are keyed by game id so play() can find the row to update; if two games share
            // an id, the map keeps the later row while both are still added to the list.
            rows.put(game.id, row);
            list.addView(row.view);
        }

        dialog = new BottomSheetDialog(host);
        dialog.setContentView(view);

        view.findViewById(R.id.btnMoreGamesClose).setOnClickListener(v -> dialog.dismiss());

        // Hide the status bar while the sheet is open.
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(
                    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Transparent container, opened fully expanded.
        dialog.setOnShowListener(d -> {
            // The parent is the container that setContentView placed the view in, and it exists
            // only once the dialog is shown, which is why this runs in the show listener.
            View outer = (View) view.getParent();
            outer.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(outer);
            // Skipping the collapsed state means a drag down dismisses the sheet instead of
            // leaving it half open.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        dialog.setOnDismissListener(d -> {
            if (current == this) {
                current = null;
            }
            // A sheet closed after a game was opened logs nothing here, because start() has
            // already logged more_games_play.
            if (!played) {
                Bundle b = new Bundle();
                b.putString("from", fromGame);
                b.putString("via", via);
                b.putString("downloading", downloading == null ? "none" : downloading.id);
                Analytics.logEvent(activity, "more_games_close", b);
            }
        });
    }

    private void play(GameEntry game) {
        // Only one download runs per sheet; taps on any row are ignored until it finishes or
        // fails.
        if (downloading != null) {
            return;
        }

        if (GameInstaller.isReady(activity, game)) {
            open(game, "ready");
            return;
        }

        downloading = game;
        // The game always comes from the list the rows were built from, so a row exists for it.
        final GameRow row = rows.get(game.id);
        row.showProgress(0);
        note.setText(activity.getString(R.string.more_games_downloading, game.name));
        note.setVisibility(View.VISIBLE);

        // An installed version above zero means a copy is already present, so the event is logged
        // as an update rather than a first download.
        boolean update = GameInstaller.installedVersion(activity, game.id) > 0;
        Analytics.logEvent(activity,
                update ? "more_games_update" : "more_games_download", params(game, null));

        GameInstaller.install(activity, game, new GameInstaller.InstallListener() {
            @Override public void onProgress(int percent) {
                row.showProgress(percent);
            }

            @Override public void onInstalled() {
                // Cleared first so the user can tap another game whether or not this one is
                // opened.
                downloading = null;
                Analytics.logEvent(activity, "more_games_install_ok", params(game, null));
                // If the user has left the sheet or it lost focus, the game is not launched; its
                // row goes back to the play button instead.
                if (stillWaiting()) {
                    open(game, "downloaded");
                } else {
                    row.showPlay();
                    note.setVisibility(View.GONE);
                }
            }

            // Falls back to an already installed copy if the user is still waiting.
            @Override public void onFailed(String error) {
                downloading = null;
                Analytics.logEvent(activity, "more_games_failed", params(game, error));

                GameEntry fallback = GameInstaller.installedCopy(activity, game);
                // The older copy is opened only while the user is still on the sheet; otherwise
                // the row is reset like any other failure.
                if (fallback != null && stillWaiting()) {
                    open(fallback, "older");
                    return;
                }

                row.showPlay();
                note.setVisibility(View.GONE);
                if (stillWaiting()) {
                    Toast.makeText(activity, R.string.game_hub_error_download,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void open(GameEntry game, String how) {
        // Set before dismiss() so the dismiss listener sees it and skips the close event.
        played = true;
        start(activity, game, fromGame, via, how);
        dialog.dismiss();
    }

    /*
     * True while the sheet is still showing and has window focus, i.e. the
     * user is still waiting here.
     */
    private boolean stillWaiting() {
        return dialog.isShowing()
                && !activity.isFinishing()
                && dialog.getWindow() != null
                && dialog.getWindow().getDecorView().hasWindowFocus();
    }

    /**
     * Static because show() also calls it for a ready game before any sheet exists.
     */
    private static void start(Activity activity, GameEntry game, String fromGame,
                              String via, String how) {
        Bundle b = params(game, null);
        b.putString("from", fromGame);
        b.putString("via", via);
        b.putString("how", how);
        Analytics.logEvent(activity, "more_games_play", b);
        activity.startActivity(GamePlayerActivity.intent(activity, game));
    }

    /**
     * Holds the game id and version shared by every event; the reason key is added only when one
     * is given.
     */
    private static Bundle params(GameEntry game, String reason) {
        Bundle b = new Bundle();
        b.putString("game", game.id);
        b.putLong("version", game.version);
        if (reason != null) {
            b.putString("reason", reason);
        }
        return b;
    }

    public static List<GameEntry> others(List<GameEntry> games, String excludeId) {
        List<GameEntry> others = new ArrayList<>();
        for (GameEntry game : games) {
            // A null excludeId never equals an id, so in that case every game is kept.
            if (!game.id.equals(excludeId)) {
                others.add(game);
            }
        }
        return others;
    }

    private static GameEntry find(List<GameEntry> games, String id) {
        // With no requested id nothing is looked up, and show() simply lists the games.
        if (id == null) {
            return null;
        }
        for (GameEntry game : games) {
            if (game.id.equals(id)) {
                return game;
            }
        }
        return null;
    }

    /**
     * Inner class, so each row can use the sheet's activity and call its play().
     */
    public final class GameRow {
        final View view;
        private final View progressBox;
        private final TextView play;
        private final TextView percent;
        private final ProgressBar bar;

        public GameRow(View view, GameEntry game) {
            this.view = view;

            ImageView icon = view.findViewById(R.id.ivMoreGameIcon);
            TextView name = view.findViewById(R.id.tvMoreGameName);
            name.setText(game.name);
            TextView desc = view.findViewById(R.id.tvMoreGameDesc);
            desc.setText(game.description);
            desc.setVisibility(game.description.isEmpty() ? View.GONE : View.VISIBLE);

            play = view.findViewById(R.id.btnMoreGamePlay);
            play.setTypeface(FontUtils.getTypeface(activity, FontUtils.PRESS_START_2P));
            progressBox = view.findViewById(R.id.boxMoreGameProgress);
            percent = view.findViewById(R.id.tvMoreGamePercent);
            percent.setTypeface(FontUtils.getTypeface(activity, FontUtils.PRESS_START_2P));
            bar = view.findViewById(R.id.pbMoreGame);

            // Converts 12 dp to pixels for the icon's corners: at density 2.0 that is 24 px, and
            // at 2.625 it is 31.5, rounded to 32.
            int radius = Math.round(12 * activity.getResources().getDisplayMetrics().density);
            Glide.with(activity)
                    .load(game.iconUrl)
                    .transform(new RoundedCorners(radius))
                    .into(icon);

            // Tapping the whole row and tapping its button both go through play(), so both obey
            // the one-download rule.
            view.setOnClickListener(v -> play(game));
            play.setOnClickListener(v -> play(game));
        }

        public void showPlay() {
            progressBox.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
        }

        public void showProgress(int percentValue) {
            // INVISIBLE keeps the button's space in the layout, so the row does not shift while
            // the progress box is shown.
            play.setVisibility(View.INVISIBLE);
            progressBox.setVisibility(View.VISIBLE);
            // A negative percent shows an indeterminate bar with empty text; for example 45 sets
            // the bar to 45 and formats 45 into the label.
            bar.setIndeterminate(percentValue < 0);
            if (percentValue >= 0) {
                bar.setProgress(percentValue);
                percent.setText(activity.getString(R.string.game_hub_downloading, percentValue));
            } else {
                percent.setText("");
            }
        }
    }
}
