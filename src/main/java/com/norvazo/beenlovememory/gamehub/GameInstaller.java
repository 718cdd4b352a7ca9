/*
 * Installs game bundles under files/games/<id> and records each game's version in the
 * game_hub_installed preferences. download streams the zip to <id>.zip.tmp and unpacks it into an
 * <id>.tmp staging folder. It requires index.html at the root, then swaps the staging folder in by
 * rename and records the version last. A game counts as installed only when both its index.html
 * and a version above 0 exist, and isReady compares that version with the catalog's. install runs
 * download on a worker thread, and readAll also serves GameCatalog.
 */
package com.norvazo.beenlovememory.gamehub;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.IntConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.GameEntry;
import unnamed.ServerConfig;

/** Downloads a game's zipped bundle and unpacks it into files/games/<id>, keeping its version. */
public final class GameInstaller {

    public interface InstallListener {
        void onProgress(int percent);

        void onInstalled();

        void onFailed(String error);
    }

    private GameInstaller() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("game_hub_installed", Context.MODE_PRIVATE);
    }

    /**
     * The id is used directly as a folder name under files/games.
     */
    static File gameDir(Context context, String id) {
        return new File(new File(context.getFilesDir(), "games"), id);
    }

    static File index(Context context, String id) {
        return new File(gameDir(context, id), "index.html");
    }

    /** 0 when the game is not installed. */
    public static long installedVersion(Context context, String id) {
        // Both the index file and the preference are needed: a preference whose index.html is gone
        // reads as 0.
        return index(context, id).exists() ? prefs(context).getLong(id, 0) : 0;
    }

    public static boolean isReady(Context context, GameEntry game) {
        long v = installedVersion(context, game.id);
        // Installed 3 with catalog 4 is not ready; installed 5 with catalog 4 is.
        return v > 0 && v >= game.version;
    }

    /** The installed (possibly older) copy of the game, or null. */
    public static GameEntry installedCopy(Context context, GameEntry game) {
        long v = installedVersion(context, game.id);
        // Keeps every field of the catalog entry except the version, which becomes the installed
        // one.
        return v > 0 ? new GameEntry(game.id, game.name, game.description, game.iconUrl, v, game.url) : null;
    }

    /** Installs on a background thread; the listener is called on the main thread. */
    public static void install(Activity activity, GameEntry game, InstallListener listener) {
        Context app = activity.getApplicationContext();
        new Thread(() -> {
            try {
                // Each percent is posted to the main thread separately.
                download(app, game, percent -> activity.runOnUiThread(() -> listener.onProgress(percent)));
                activity.runOnUiThread(listener::onInstalled);
            } catch (IOException | RuntimeException e) {
                // A null message becomes the text "null".
                String error = String.valueOf(e.getMessage());
                activity.runOnUiThread(() -> listener.onFailed(error));
            }
        }, "game-install").start();
    }

    /** Downloads and unpacks the bundle; the old copy is replaced only when the new one is complete. */
    static synchronized void download(Context context, GameEntry game, IntConsumer progress) throws IOException {
        // An empty bundle URL fails before any file is touched.
        if (game.url.isEmpty()) throw new IOException("No bundle for " + game.id);
        File games = gameDir(context, game.id).getParentFile();
        File zip = new File(games, game.id + ".zip.tmp");
        File staging = new File(games, game.id + ".tmp");
        games.mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.rewrite(game.url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try {
            if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode());
            // -1 when the server sends no length; percent is then -1 for every chunk and is
            // reported once.
            long total = conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buf = new byte[16 * 1024];
                long done = 0;
                int n, last = -1;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // For example, 16,384 of 500,000 bytes gives 1,638,400 / 500,000 = 3.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    // Reports only when the whole percent changes, so a known length gives at most
                    // 101 calls.
                    if (percent != last) progress.accept(percent);
                    last = percent;
                }
            }
        } finally {
            conn.disconnect();
        }
        // Clears anything a previous run left in the staging folder.
        delete(staging);
        unzip(zip, staging);
        zip.delete();
        // A bundle must contain index.html at its root.
        if (!new File(staging, "index.html").exists()) {
            delete(staging);
            throw new IOException("Bundle without index.html");
        }
        File dir = gameDir(context, game.id);
        delete(dir);
        // The old folder is deleted only once the new one is complete; the version is recorded
        // only after the rename succeeds.
        if (!staging.renameTo(dir)) throw new IOException("Couldn't install " + game.id);
        prefs(context).edit().putLong(game.id, game.version).apply();
    }

    private static void unzip(File zip, File into) throws IOException {
        // The trailing separator stops a sibling folder that merely shares the prefix from
        // matching.
        String root = into.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                File f = new File(into, e.getName());
                // An entry whose resolved path lies outside the staging folder, such as one with
                // ".." segments, stops the unpack.
                if (!f.getCanonicalPath().startsWith(root)) throw new IOException("Bad entry " + e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                // Parent folders are created here for files whose folder entry comes later or not
                // at all.
                f.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
            }
        }
    }

    private static void delete(File f) {
        // listFiles returns null for plain files and missing paths, which ends the recursion;
        // failed deletes are ignored.
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /**
     * Reads until end of stream and holds the whole content in memory.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
