/*
 * Builds the list of sticker packs to show by merging up to three JSON catalogs: the bundled asset
 * under stickers/, a downloaded copy in internal storage, and an optional one in the external
 * files directory. Later catalogs replace entries with the same id. refreshRemote downloads the
 * catalog and each pack document, rewrites image sources to saved files and stores everything
 * under remoteDir, so load can read it offline. load filters entries by removal flag, date window,
 * country and required features, then builds StickerPack objects, which all caches per language
 * until reload runs. refreshDue and refreshDone form a flag that lets only one refresh run at a
 * time.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StickerCatalog {

    // Default URL of the catalog JSON, used when the remote-config value is not
    // an https URL or cannot be read.
    public static final String DEFAULT_URL =
            "https://stickers.example/catalog.json";
    // Firebase Remote Config key whose https value overrides DEFAULT_URL.
    public static final String REMOTE_KEY_URL = "sticker_catalog_url";

    /**
     * Returns files/stickers/catalog/remote under internal storage, creating the directory chain
     * if absent; refreshRemote writes here and load reads from here.
     */
    public static File remoteDir(Context context) {
        File dir = new File(new File(new File(context.getFilesDir(), "stickers"), "catalog"),
                "remote");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String remoteUrl(Context context) {
        // Only https values from remote config are accepted
        try {
            String url = FirebaseRemoteConfig.getInstance()
                    .getString(REMOTE_KEY_URL).trim();
            if (url.startsWith("https://")) {
                return url;
            }
        } catch (RuntimeException ignored) {
            // Remote config unavailable - fall back to the default
        }
        return DEFAULT_URL;
    }

    public static void refreshRemote(Context context) throws IOException {
        String url = remoteUrl(context);
        if (url.isEmpty()) {
            return;
        }
        try {
            File dir = remoteDir(context);
            String body = new String(download(url), StandardCharsets.UTF_8);
            // A parse failure here is turned into an IOException by the outer catch before
            // anything is written, so an invalid catalog leaves the previous saved copy in place.
            JSONObject catalog = new JSONObject(body);
            JSONArray packs = catalog.optJSONArray("packs");
            JSONArray out = new JSONArray();
            IOException firstError = null;
            URL base = new URL(url);
            if (packs != null) {
                for (int i = 0; i < packs.length(); i++) {
                    JSONObject pack = packs.getJSONObject(i);
                    // url takes precedence over file; a pack with neither ends up with an empty
                    // src.
                    String src = pack.optString("url", pack.optString("file", ""));
                    boolean builtin = pack.optBoolean("builtin");
                    // Built-in packs without a source are fetched from packs/<id>.json beside the
                    // catalog, the same path build falls back to.
                    if (builtin && src.isEmpty()) {
                        src = "packs/" + pack.optString("id") + ".json";
                    }
                    // Entries with nothing to download are copied into the saved catalog
                    // unchanged.
                    if (src.isEmpty()) {
                        out.put(pack);
                        continue;
                    }
                    try {
                        String packBody = new String(
                                download(new URL(base, src).toString()),
                                StandardCharsets.UTF_8);
                        JSONObject doc = new JSONObject(packBody);
                        // Images are localized before saving so the stored document refers to
                        // files under img/ rather than remote URLs.
                        localizeImages(doc, base, new File(dir, "img"));
                        // getString throws when the entry has no id, which the catch below handles
                        // like a failed download.
                        String path = "packs/" + pack.getString("id") + ".json";
                        // within rejects an id whose resulting path leaves the remote directory
                        // after canonicalization, such as one containing ../ segments; that
                        // IOException is also handled per pack.
                        write(within(dir, path), doc.toString().getBytes(StandardCharsets.UTF_8));
                        // The entry now points at the saved copy, and url is dropped so later
                        // refreshes and build use the file field.
                        pack.put("file", path);
                        pack.remove("url");
                    } catch (IOException | JSONException e) {
                        if (builtin) {
                            // Built-in pack without reachable content: keep it in the
                            // catalog so its local copy is used instead
                            pack.remove("file");
                        } else {
                            // Only the first non-built-in failure is kept for the final exception;
                            // the failed pack is left out of the saved catalog and the loop
                            // continues with the remaining packs.
                            if (firstError == null) {
                                firstError = new IOException(
                                        pack.optString("id") + ": " + e.getMessage());
                            }
                            continue;
                        }
                    }
                    out.put(pack);
                }
            }
            // The filtered array replaces the downloaded one, so failed non-built-in packs vanish
            // from the stored catalog.
            catalog.put("packs", out);
            // The catalog is saved before the first pack error is reported
            write(new File(dir, "catalog.json"), catalog.toString().getBytes(StandardCharsets.UTF_8));
            if (firstError != null) {
                throw firstError;
            }
        } catch (JSONException e) {
            // Also reached when packs holds a non-object element, because getJSONObject throws
            // outside the per-pack try; in that case no catalog file is written.
            throw new IOException("Catalog JSON is invalid: " + e.getMessage());
        }
    }

    /**
     * Walks every object and array depth-first; an object whose prop is image and which has a src
     * gets that image downloaded into imgDir and src replaced by a relative img/ path. Children
     * are visited after the rewrite, so the new src string is walked too but ignored as a plain
     * String.
     */
    private static void localizeImages(Object node, URL base, File imgDir)
            throws IOException, JSONException {
        if (node instanceof JSONObject) {
            JSONObject obj = (JSONObject) node;
            if ("image".equals(obj.optString("prop")) && obj.has("src")) {
                URL abs = new URL(base, obj.getString("src"));
                // The name is the unsigned hex form of the absolute URL's hash code, e.g. a hash
                // of -1 gives ffffffff.png, so an image used by several packs is stored once.
                String name = Integer.toHexString(abs.toString().hashCode()) + ".png";
                File dst = new File(imgDir, name);
                // An existing file is reused without downloading, so a changed image at the same
                // URL keeps the earlier copy.
                if (!dst.exists()) {
                    write(dst, download(abs.toString()));
                }
                obj.put("src", "img/" + name);
            }
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                localizeImages(obj.get(keys.next()), base, imgDir);
            }
        } else if (node instanceof JSONArray) {
            JSONArray arr = (JSONArray) node;
            for (int i = 0; i < arr.length(); i++) {
                localizeImages(arr.get(i), base, imgDir);
            }
        }
    }

    private static byte[] download(String url) throws IOException {
        // The request goes to the address returned by ServerConfig.rewrite, while error messages
        // report the URL as passed in; connect times out after 10 s and each read after 15 s.
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.rewrite(url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            // Integer division keeps the hundreds digit, so 200 or 204 pass while 304 or 404
            // throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return readAll(in);
            }
        } finally {
            // Runs on error paths too, releasing the connection whether or not the body was read.
            conn.disconnect();
        }
    }

    /**
     * Accepts path only if its canonical form lies inside base's canonical directory; the appended
     * separator keeps a sibling like remote2 from matching the prefix remote, and base itself is
     * rejected. Returns the non-canonical File.
     */
    private static File within(File base, String path) throws IOException {
        File f = new File(base, path);
        String root = base.getCanonicalPath() + File.separator;
        if (!f.getCanonicalPath().startsWith(root)) {
            throw new IOException("Path outside catalog directory: " + path);
        }
        return f;
    }

    /**
     * Creates missing parent directories, then overwrites any existing file with data in full.
     */
    private static void write(File f, byte[] data) throws IOException {
        File parent = f.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }

    /**
     * Feature names this code understands; an entry whose needs list names anything else is hidden
     * by supported.
     */
    private static final Set<String> FEATURES =
            new HashSet<>(Arrays.asList("days"));
    /**
     * Last built pack list and the language it was built for, both guarded by the class lock held
     * in all and reload.
     */
    private static List<StickerPack> cache;
    private static String cacheLang;
    /**
     * Set by a successful refreshDue and cleared only by refreshDone.
     */
    private static final AtomicBoolean refreshing = new AtomicBoolean();

    private StickerCatalog() {
    }

    /**
     * Rebuilds when nothing is cached or the language changed since the last load, because titles
     * are localized while building; otherwise returns the same list instance.
     */
    public static synchronized List<StickerPack> all(Context context) {
        if (cache == null || !LocaleText.lang().equals(cacheLang)) {
            cacheLang = LocaleText.lang();
            cache = load(context.getApplicationContext());
        }
        return cache;
    }

    /**
     * Always reloads and returns true on the first load or when the new list is not equal to the
     * cached one under List.equals, which compares elements with StickerPack.equals.
     */
    public static synchronized boolean reload(Context context) {
        cacheLang = LocaleText.lang();
        List<StickerPack> fresh = load(context.getApplicationContext());
        boolean changed = cache == null || !fresh.equals(cache);
        cache = fresh;
        return changed;
    }

    /**
     * Linear scan of the visible packs; null when the id is unknown or its pack was filtered out.
     */
    public static StickerPack get(Context context, String packId) {
        for (StickerPack p : all(context)) {
            if (p.id.equals(packId)) {
                return p;
            }
        }
        return null;
    }

    public static StickerPack first(Context context) {
        List<StickerPack> list = all(context);
        // Null when no pack passed the filters.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns true only to the caller that flips the flag from false; every other caller gets
     * false until refreshDone, so the winner must call refreshDone afterwards or no later refresh
     * can start.
     */
    public static boolean refreshDue() {
        return refreshing.compareAndSet(false, true);
    }

    public static void refreshDone() {
        refreshing.set(false);
    }

    /**
     * Merge order sets precedence: assets, then the remote copy, then the dev directory. A later
     * entry replaces the whole earlier one with the same id, while LinkedHashMap keeps the
     * position where that id first appeared.
     */
    private static List<StickerPack> load(Context context) {
        Map<String, JSONObject> merged = new LinkedHashMap<>();
        Map<String, SourceDir> srcByPack = new LinkedHashMap<>();
        // A SourceDir with a null directory marks bundled assets, which makes build read pack
        // files from assets.
        merge(merged, srcByPack, readAsset(context, "catalog.json"), new SourceDir(null));
        File remoteDir = remoteDir(context);
        File remoteCatalog = new File(remoteDir, "catalog.json");
        if (remoteCatalog.exists()) {
            merge(merged, srcByPack, readFile(remoteCatalog), new SourceDir(remoteDir));
        }
        // Dev override is merged last so a locally edited pack wins over the copy
        // fetched from the server.
        File devDir = devDir(context);
        if (devDir != null && new File(devDir, "catalog.json").exists()) {
            merge(merged, srcByPack, readFile(new File(devDir, "catalog.json")),
                    new SourceDir(devDir));
        }
        // Formatted as yyyy-MM-dd in the default time zone, the form inSeason compares against.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String country = country(context);
        List<StickerPack> packs = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : merged.entrySet()) {
            JSONObject entry = e.getValue();
            // Because entries are replaced whole by id, a later catalog can hide an earlier pack
            // by listing its id with remove set.
            if (entry.optBoolean("remove")) {
                continue;
            }
            // Lunar entries compare their window against the converted lunar date instead of the
            // calendar date.
            String date = entry.optBoolean("lunar") ? lunarToday() : today;
            if (!inSeason(entry.optString("start", ""), entry.optString("end", ""), date)) {
                continue;
            }
            if (!forCountry(entry, country)) {
                continue;
            }
            if (!supported(entry)) {
                continue;
            }
            // srcByPack holds the source of the winning entry, so pack files are read from where
            // that entry came from.
            StickerPack pack = build(context, entry, srcByPack.get(e.getKey()));
            // Packs that fail to build or contain no stickers are dropped.
            if (pack != null && pack.count() > 0) {
                packs.add(pack);
            }
        }
        return packs;
    }

    /**
     * A null string from a missing file, unparsable JSON or a missing packs array contributes
     * nothing; if a non-object element throws midway, entries before it stay merged. Entries
     * without an id are skipped.
     */
    private static void merge(Map<String, JSONObject> out, Map<String, SourceDir> srcByPack,
            String json, SourceDir source) {
        if (json == null) {
            return;
        }
        try {
            JSONArray packs = new JSONObject(json).optJSONArray("packs");
            if (packs == null) {
                return;
            }
            for (int i = 0; i < packs.length(); i++) {
                JSONObject entry = packs.getJSONObject(i);
                String id = entry.optString("id", "");
                if (!id.isEmpty()) {
                    out.put(id, entry);
                    srcByPack.put(id, source);
                }
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Where a catalog's pack files live: null for bundled assets, otherwise a directory on disk
     * that build resolves file paths against.
     */
    public static final class SourceDir {
        final File dir;

        public SourceDir(File dir) {
            this.dir = dir;
        }
    }

    /**
     * A non-empty countries array acts as an allow-list and excludeCountries as a deny-list, both
     * matched case-insensitively; e.g. countries [vn] with country VN passes, while an empty
     * countries array allows every country.
     */
    private static boolean forCountry(JSONObject entry, String country) {
        JSONArray countries = entry.optJSONArray("countries");
        if (countries != null && countries.length() > 0
                && !listHas(countries, country)) {
            return false;
        }
        JSONArray known = entry.optJSONArray("excludeCountries");
        return known == null || !listHas(known, country);
    }

    /**
     * Tries the SIM country, then the network country, then the system locale's country, and
     * uppercases the result, e.g. vn becomes VN.
     */
    public static String country(Context context) {
        String code = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
            if (code == null || code.isEmpty()) {
                code = tm.getNetworkCountryIso();
            }
        }
        if (code == null || code.isEmpty()) {
            code = LanguageSettings.systemLocale().getCountry();
        }
        // The result can still be empty when no source has a country and the language is not vi;
        // forCountry then matches only empty list elements.
        if (code.isEmpty() && "vi".equals(LocaleText.lang())) {
            code = "VN";
        }
        return code.toUpperCase(Locale.US);
    }

    /**
     * An entry without needs is always shown; a single element not in FEATURES hides it.
     */
    private static boolean supported(JSONObject entry) {
        JSONArray needs = entry.optJSONArray("needs");
        if (needs == null) {
            return true;
        }
        for (int i = 0; i < needs.length(); i++) {
            if (!FEATURES.contains(needs.optString(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares strings, which orders correctly only for zero-padded yyyy-MM-dd dates and MM-dd
     * days; date must be yyyy-MM-dd. If either bound has five characters, both are treated as a
     * yearly MM-dd window: full dates are cut to MM-dd, empty bounds are open, and a start sorting
     * after its end wraps across the year end, matching days on or after start or on or before
     * end. Otherwise bounds are inclusive full dates.
     */
    public static boolean inSeason(String start, String end, String date) {
        if (start.length() == 5 || end.length() == 5) {
            String today = date.substring(5);
            String s = start.length() >= 10 ? start.substring(5) : start;
            String e = end.length() >= 10 ? end.substring(5) : end;
            if (s.isEmpty()) {
                return today.compareTo(e) <= 0;
            }
            if (e.isEmpty()) {
                return today.compareTo(s) >= 0;
            }
            return s.compareTo(e) <= 0
                    ? today.compareTo(s) >= 0 && today.compareTo(e) <= 0
                    : today.compareTo(s) >= 0 || today.compareTo(e) <= 0;
        }
        if (!start.isEmpty() && date.compareTo(start) < 0) {
            return false;
        }
        return end.isEmpty() || date.compareTo(end) <= 0;
    }

    public static String lunarToday() {
        // Converts today's date in the Asia/Ho_Chi_Minh zone, passing day, month shifted from
        // Calendar's 0-based value, and year, then formats result elements 2, 1 and 0 as
        // yyyy-MM-dd so inSeason can compare it like a calendar date.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
        int[] lunar = LunarCalendar.fromSolar(
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
        return String.format(Locale.US, "%04d-%02d-%02d", lunar[2], lunar[1], lunar[0]);
    }

    private static boolean listHas(JSONArray list, String code) {
        for (int i = 0; i < list.length(); i++) {
            // Case-insensitive exact match against each element's string form.
            if (list.optString(i).equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    public static File devDir(Context context) {
        // May be null when external storage is unavailable, which load checks before use.
        return context.getExternalFilesDir("stickers_catalog");
    }

    /**
     * Built-in packs always yield a StickerPack, with null stickers if no document can be read;
     * the pack file is tried in the source directory, which may hold an earlier download, then in
     * bundled assets. Other packs need a file field and a parsable document from their own source,
     * else null. In both cases the document title overrides the catalog title, but only
     * non-built-in documents may override tray.
     */
    private static StickerPack build(
            Context context, JSONObject entry, SourceDir source) {
        String id = entry.optString("id");
        String title = LocaleText.text(entry.opt("title"), id);
        int version = entry.optInt("version", 1);
        String access = entry.optString("access", "free");
        int tray = entry.optInt("tray", 0);
        boolean builtin = entry.optBoolean("builtin");
        JSONArray stickers = null;
        if (builtin) {
            // A built-in whose download failed had file removed by refreshRemote, so it lands on
            // this default path.
            String file = entry.optString("file", "packs/" + id + ".json");
            String body = source.dir == null ? null : readFile(new File(source.dir, file));
            if (body == null) {
                body = readAsset(context, file);
            }
            if (body != null) {
                try {
                    JSONObject doc = new JSONObject(body);
                    stickers = doc.optJSONArray("stickers");
                    title = LocaleText.text(doc.opt("title"), title);
                } catch (JSONException ignored) {
                }
            }
            return new StickerPack(id, title, version, access, true, stickers, tray, source.dir);
        }
        String file = entry.optString("file", "");
        if (file.isEmpty()) {
            return null;
        }
        // No cross fallback for non-built-in packs: asset sources read only assets and disk
        // sources only their directory.
        String body = source.dir == null ? readAsset(context, file)
                : readFile(new File(source.dir, file));
        if (body == null) {
            return null;
        }
        try {
            JSONObject doc = new JSONObject(body);
            stickers = doc.optJSONArray("stickers");
            title = LocaleText.text(doc.opt("title"), title);
            tray = doc.optInt("tray", tray);
        } catch (JSONException ignored) {
            return null;
        }
        return new StickerPack(id, title, version, access, false, stickers, tray, source.dir);
    }

    /**
     * Reads from assets/stickers/; any I/O error, including a missing asset, yields null.
     */
    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open("stickers/" + name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Any I/O error, including a missing file, yields null, which callers treat as absent.
     */
    private static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies the stream in 16 KiB chunks until read reports end of stream and returns all bytes;
     * the caller closes the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
