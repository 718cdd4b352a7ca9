package unnamed;

import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.HapticFeedbackConstants;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.gamehub.GameCatalog;
import com.norvazo.beenlovememory.gamehub.GameInstaller;
import com.norvazo.beenlovememory.gamehub.MoreGamesSheet;

import io.easyprefs.Prefs;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge exposed to the mini-games.
 *
 * Each game gets its own storage namespace for its game data and best score.
 */
public final class GameHubBridge {

    public static final String NAME      = "BLM";
    /**
     * Prefixed to each game id in getMoreGames; a game with id abc gets the icon path
     * /__blm/icon/abc.
     */
    public static final String ICON_PATH = "/__blm/icon/";

    private static final String PREFS_BEST  = "game_hub_best";
    private static final String PREFS_WALLET = "game_hub_wallet";

    /** Hearts earned by any game are kept in one shared wallet. */
    private static final String KEY_HEARTS  = "hearts";
    private static final String KEY_IMPORTED_FLAPPY = "imported_flappy_cupid";
    private static final int AVATAR_PX = 128;

    private final Activity activity;
    private final WebView  webView;
    private final String   gameId;

    public GameHubBridge(Activity activity, WebView webView, String gameId) {
        this.activity = activity;
        this.webView  = webView;
        this.gameId   = gameId;
        // Only flappy-cupid has old native data to fold in.
        if ("flappy-cupid".equals(gameId)) importNativeFlappy();
    }

    /** Fold the old native Flappy store balance into the shared hub wallet once. */
    private void importNativeFlappy() {
        // Runs on every construction. setBest keeps the maximum, so repeating it never lowers the
        // stored best.
        SharedPreferences old = prefs("flappy_cupid");
        setBest(old.getInt("best", 0));

        SharedPreferences wallet = prefs(PREFS_WALLET);
        // This flag makes the heart transfer one-time. Without it, every launch would add the old
        // balance again.
        if (wallet.getBoolean(KEY_IMPORTED_FLAPPY, false)) return;
        addHearts(old.getInt(KEY_HEARTS, 0));
        // A setting is copied only when the game has stored none of its own. The old defaults
        // (sound on, not played) need no entry.
        if (getItem("sound") == null && !old.getBoolean("sound", true)) {
            setItem("sound", "off");
        }
        if (getItem("played") == null && old.getBoolean("played", false)) {
            setItem("played", "1");
        }
        wallet.edit().putBoolean(KEY_IMPORTED_FLAPPY, true).apply();
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @JavascriptInterface
    public int bridgeVersion() {
        return 3;
    }

    // ── Score ────────────────────────────────────────────────────────────────

    /** Best score for this game, 0 if none yet. */
    @JavascriptInterface
    public int getBest() {
        return prefs(PREFS_BEST).getInt(gameId, 0);
    }

    /** Records {@code score} if it beats the best; always returns the current best. */
    @JavascriptInterface
    public int setBest(int score) {
        // Never lowers the stored best: a score of 5 against a best of 12 stores and returns 12.
        int best = Math.max(getBest(), score);
        prefs(PREFS_BEST).edit().putInt(gameId, best).apply();
        return best;
    }

    // ── Game data ────────────────────────────────────────────────────────────

    @JavascriptInterface
    public String getItem(String key) {
        // Each game has its own file, game_data_<gameId>, so the same key in two games never
        // collides.
        return prefs("game_data_" + gameId).getString(key, null);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        // A null key is ignored and a null value removes the key.
        if (key == null) return;
        SharedPreferences.Editor editor = prefs("game_data_" + gameId).edit();
        if (value == null) editor.remove(key);
        else if (value.length() <= 100_000) editor.putString(key, value);
        editor.apply();
    }

    // ── Wallet ───────────────────────────────────────────────────────────────

    /** Adds {@code delta} hearts to the shared wallet, returns the new total. */
    @JavascriptInterface
    public synchronized int addHearts(int delta) {
        // Clamped at zero: 5 hearts plus a delta of -8 stores 0. synchronized so concurrent calls
        // on this instance don't lose an update between the read and the write.
        int total = Math.max(0, getHearts() + delta);
        prefs(PREFS_WALLET).edit().putInt(KEY_HEARTS, total).apply();
        return total;
    }

    @JavascriptInterface
    public int getHearts() {
        return prefs(PREFS_WALLET).getInt(KEY_HEARTS, 0);
    }

    // ── User data ────────────────────────────────────────────────────────────

    /**
     * The couple's info as JSON, for games that want to personalise themselves.
     * Read fresh on every call. Names fall back to the default display names,
     * other unset text fields to "".
     */
    @JavascriptInterface
    public String getCouple() {
        CoupleData data = UserDataManager.getInstance(activity).getData();
        JSONObject out = new JSONObject();
        try {
            out.put("nameOne", StringUtils.valueOrDefault(data.getDplNameOne(),
                    activity.getString(R.string.dplname_male)));
            out.put("nameTwo", StringUtils.valueOrDefault(data.getDplNameTwo(),
                    activity.getString(R.string.dplname_female)));
            out.put("dateStart", StringUtils.valueOrDefault(data.getDateStart(), ""));

            // Stays 0 when the start date can't be parsed.
            int days = 0;
            try {
                days = DateUtils.getDifferenceDays(activity, data.getDateStart());
            } catch (ParseException ignored) { /* no date → 0 days */ }
            out.put("days", days);

            // Whole-unit breakdown for games that show "X years Y months Z days".
            DatePeriod period = DateUtils.printDifference(data.getDateStart());
            out.put("years", period.getYears());
            out.put("months", period.getMonths());
            // Weeks are folded into days, so 2 weeks and 3 days gives 17.
            out.put("daysOfMonth", period.getWeeks() * 7 + period.getDays());
            out.put("birthdayOne", StringUtils.valueOrDefault(data.bithday_boy, ""));
            out.put("birthdayTwo", StringUtils.valueOrDefault(data.bithday_girl, ""));
            out.put("language", LanguageSettings.currentLanguageCode());
            out.put("premium", Prefs.read().content("premium", false));
            out.put("appVersion", 26111601);
        } catch (JSONException ignored) {
            // JSONObject.put only throws on a non-finite number; these are fixed.
        }
        return out.toString();
    }

    /** Avatar by role: 2 female, anything else male. Returns a
     *  {@code data:image/png;base64} URL, or "" when no bitmap is available. */
    @JavascriptInterface
    public String getAvatar(int role) {
        String tag = role == 2 ? "avatar_female" : "avatar_male";
        Bitmap src = ImageStorage.init(activity, tag).getScreenBitmap();
        if (src == null) return "";

        // Downscaled to 128x128 to keep the data URL small. The aspect ratio is not preserved.
        Bitmap scaled = Bitmap.createScaledBitmap(src, AVATAR_PX, AVATAR_PX, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        // createScaledBitmap can return the source itself when sizes already match, so the copy is
        // recycled only when it is a different object.
        if (scaled != src) scaled.recycle();
        src.recycle();
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // ── Actions ──────────────────────────────────────────────────────────────

    @JavascriptInterface
    public void showInterstitial(String id) {
        // JavaScript interface calls arrive off the UI thread, so the ad is shown on the UI
        // thread.
        activity.runOnUiThread(() -> GameInterstitials.show(activity, gameId, shown -> {
            // The result may arrive after the activity is gone; the WebView is not called then.
            if (activity.isDestroyed()) return;
            // quote() sends the id as an escaped string literal, and a null id arrives as "null".
            // The callback runs only if the page defines it.
            webView.evaluateJavascript(
                    "window.onBLMInterstitial && window.onBLMInterstitial("
                            + JSONObject.quote(String.valueOf(id)) + "," + shown + ")",
                    null
            );
        }));
    }

    @JavascriptInterface
    public void prepareRewardedAd() {
    }

    @JavascriptInterface
    public void showRewardedAd(String id) {
        activity.runOnUiThread(() -> RewardedAdHelper.show(activity, gameId, rewarded -> {
            if (activity.isDestroyed()) return;
            // Same guard and quoting as for interstitials.
            webView.evaluateJavascript(
                    "window.onBLMRewardedAd && window.onBLMRewardedAd("
                            + JSONObject.quote(String.valueOf(id)) + "," + rewarded + ")",
                    null
            );
        }));
    }

    /** Other catalog games as JSON, each with whether it is ready to play. */
    @JavascriptInterface
    public String getMoreGames() {
        JSONArray out = new JSONArray();
        List<GameEntry> others = MoreGamesSheet.others(GameCatalog.readCached(activity), gameId);
        for (GameEntry g : others) {
            try {
                out.put(new JSONObject()
                        .put("id", g.id)
                        .put("name", g.name)
                        .put("description", g.description)
                        .put("icon", ICON_PATH + g.id)
                        .put("ready", GameInstaller.isReady(activity, g)));
            } catch (JSONException ignored) {
                // put() only throws on a non-finite number; these are fixed.
            }
        }
        return out.toString();
    }

    /** Opens the more-games sheet as a list. */
    @JavascriptInterface
    public void showMoreGames() {
        activity.runOnUiThread(() ->
                MoreGamesSheet.show(activity, gameId, null, "list"));
    }

    /** Opens the more-games sheet on the given game's card. */
    @JavascriptInterface
    public void playGame(String id) {
        activity.runOnUiThread(() ->
                MoreGamesSheet.show(activity, gameId, id, "card"));
    }

    /** Logs an analytics event fired by the game. Event and parameter names are
     *  sanitised to [a-z0-9_]; numeric params are kept as numbers, other values
     *  are logged as (truncated) text. */
    @JavascriptInterface
    public void logEvent(String name, String paramsJson) {
        if (name == null) return;
        // The event name is game_<gameId>_<name>, lowercased, with any other character turned into
        // an underscore, then cut to 40 characters. Name "Level Up!" in game x gives
        // game_x_level_up_.
        String event = ("game_" + gameId + "_" + name)
                .toLowerCase(java.util.Locale.US).replaceAll("[^a-z0-9_]", "_");
        if (event.length() > 40) {
            event = event.substring(0, 40);
        }
        Bundle params = new Bundle();
        if (paramsJson != null) {
            try {
                JSONObject json = new JSONObject(paramsJson);
                Iterator<String> keys = json.keys();
                // At most 20 params are kept. Keys that sanitise to the same name overwrite each
                // other, and the later value wins.
                while (keys.hasNext() && params.size() < 20) {
                    String key = keys.next();
                    Object value = json.get(key);
                    String safe = key.toLowerCase(java.util.Locale.US)
                            .replaceAll("[^a-z0-9_]", "_");
                    if (value instanceof Number) {
                        // Integers are widened to double, so 3 is logged as 3.0.
                        params.putDouble(safe, ((Number) value).doubleValue());
                    } else {
                        // Booleans, nested objects, arrays and JSON null are logged as their text,
                        // cut to 100 characters.
                        String text = String.valueOf(value);
                        if (text.length() > 100) {
                            text = text.substring(0, 100);
                        }
                        params.putString(safe, text);
                    }
                }
            } catch (JSONException ignored) {
                // Malformed params from game code — log the event with what was read.
            }
        }
        Analytics.logEvent(activity, event, params);
    }

    /** Haptic tap for game events. */
    @JavascriptInterface
    public void haptic() {
        // Posted to the WebView because view methods must not run on the bridge thread.
        webView.post(() -> webView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY));
    }

    // ── Navigation ───────────────────────────────────────────────────────────

    @JavascriptInterface
    public void exit() {
        // finish is run on the UI thread because bridge calls arrive on another thread.
        activity.runOnUiThread(activity::finish);
    }
}
