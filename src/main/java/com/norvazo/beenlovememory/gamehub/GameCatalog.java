/*
 * Keeps the hub's games list as a JSON array in files/gamehub/games.json. fetch downloads the
 * list, parses it, and writes the raw body to the cache only after parsing succeeds. readCached
 * turns a missing or unreadable file into an empty list. loadCached hands the Listener the cache
 * when the file exists, or else the result of a fetch on a worker thread, always through the
 * activity's UI thread. find looks an entry up by id.
 */
package com.norvazo.beenlovememory.gamehub;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.GameEntry;
import unnamed.ServerConfig;

/** The hub's games list, fetched from the games server and kept in app files. */
public final class GameCatalog {

    /**
     * Passed through ServerConfig.rewrite before each connection.
     */
    public static final String URL = "https://games.example/games.json";

    public interface Listener {
        void onGames(List<GameEntry> games);
    }

    private GameCatalog() {}

    private static File cacheFile(Context context) {
        return new File(new File(context.getFilesDir(), "gamehub"), "games.json");
    }

    /** The cached list; empty before the first fetch. */
    public static List<GameEntry> readCached(Context context) {
        // A missing file (FileNotFoundException) and malformed JSON both give an empty list.
        try (InputStream in = new FileInputStream(cacheFile(context))) {
            return parse(new String(GameInstaller.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new ArrayList<>();
        }
    }

    /** Downloads the list and replaces the cache with it. */
    public static List<GameEntry> fetch(Context context) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.rewrite(URL)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            // Any status outside 200 to 299 is an error: 404 / 100 is 4.
            if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode());
            String body;
            try (InputStream in = conn.getInputStream()) {
                body = new String(GameInstaller.readAll(in), StandardCharsets.UTF_8);
            }
            // Parsing before writing means a body that is not a JSON array leaves the previous
            // cache in place.
            List<GameEntry> games = parse(body);
            File f = cacheFile(context);
            // Creates the gamehub folder on the first fetch.
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return games;
        } catch (JSONException e) {
            // JSON errors are reported as IOException, so callers handle one exception type.
            throw new IOException("Bad games list: " + e.getMessage());
        } finally {
            conn.disconnect();
        }
    }

    /** Answers on the main thread: the cache when there is one, else a fresh fetch (empty on failure). */
    public static void loadCached(Activity activity, Listener listener) {
        // The existence check and the read run on the calling thread; only a fetch goes to a
        // worker thread.
        if (cacheFile(activity).exists()) {
            List<GameEntry> games = readCached(activity);
            activity.runOnUiThread(() -> listener.onGames(games));
            return;
        }
        Context app = activity.getApplicationContext();
        new Thread(() -> {
            List<GameEntry> games;
            try {
                games = fetch(app);
            } catch (IOException e) {
                // A failed fetch reaches the listener as an empty list, the same as a server with
                // no games.
                games = new ArrayList<>();
            }
            List<GameEntry> result = games;
            activity.runOnUiThread(() -> listener.onGames(result));
        }, "game-catalog").start();
    }

    public static GameEntry find(List<GameEntry> games, String id) {
        // Returns the first entry with that id, or null when there is none.
        for (GameEntry g : games) if (g.id.equals(id)) return g;
        return null;
    }

    private static List<GameEntry> parse(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        List<GameEntry> games = new ArrayList<>();
        // Each array element must be a JSON object.
        for (int i = 0; i < array.length(); i++) games.add(GameEntry.from(array.getJSONObject(i)));
        return games;
    }
}
