package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvazo.beenlovememory.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The couple's sticker faces (one crop per who and expression), the photos they were cut from with
 * their circles, and the two names shown on the stickers.
 */
public final class CoupleSettings {

    private static CoupleSettings instance;

    public static synchronized CoupleSettings get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new CoupleSettings(app);
        return instance;
    }

    private final Context context;
    private final SharedPreferences prefs;
    private final File dir;
    private final Map<String, Bitmap> cache = new HashMap<>();

    private CoupleSettings(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("sticker_faces", Context.MODE_PRIVATE);
        this.dir = new File(new File(context.getFilesDir(), "stickers"), "faces");
    }

    private static String key(String who, String expr) {
        return who + "_" + expr;
    }

    private File face(String who, String expr) {
        return new File(dir, key(who, expr) + ".png");
    }

    private File sourceFile(String who, String expr) {
        return new File(dir, key(who, expr) + "_src.jpg");
    }

    public String boyName() {
        return prefs.getString("boy_name", context.getString(R.string.sticker_boy));
    }

    public String girlName() {
        return prefs.getString("girl_name", context.getString(R.string.sticker_girl));
    }

    public void setNames(String boy, String girl) {
        if (boy.equals(boyName()) && girl.equals(girlName())) return;
        prefs.edit().putString("boy_name", boy).putString("girl_name", girl).apply();
        bump();
    }

    /** Both smiles are there, which every pack falls back to. */
    public boolean ready() {
        return has("boy", "smile") && has("girl", "smile");
    }

    public boolean has(String who, String expr) {
        return face(who, expr).exists();
    }

    public synchronized Bitmap exact(String who, String expr) {
        String k = key(who, expr);
        if (cache.containsKey(k)) return cache.get(k);
        File f = face(who, expr);
        Bitmap b = f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
        cache.put(k, b);
        return b;
    }

    public synchronized void remove(String who, String expr) {
        face(who, expr).delete();
        sourceFile(who, expr).delete();
        prefs.edit().remove("circle_" + key(who, expr)).apply();
        cache.remove(key(who, expr));
        bump();
    }

    public File source(String who, String expr) {
        File f = sourceFile(who, expr);
        return f.exists() ? f : null;
    }

    public float[] sourceCircle(String who, String expr) {
        String s = prefs.getString("circle_" + key(who, expr), null);
        if (s == null) return null;
        String[] p = s.split(",");
        return new float[]{Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2])};
    }

    /** A null photo keeps the stored source and only moves the circle. */
    public void saveSource(String who, String expr, Bitmap photo, float x, float y, float r) throws IOException {
        if (photo != null) write(sourceFile(who, expr), photo, Bitmap.CompressFormat.JPEG, 92);
        prefs.edit().putString("circle_" + key(who, expr), x + "," + y + "," + r).apply();
    }

    public synchronized void save(String who, String expr, Bitmap crop) throws IOException {
        write(face(who, expr), crop, Bitmap.CompressFormat.PNG, 100);
        cache.put(key(who, expr), crop);
        prefs.edit().putLong("v_" + key(who, expr), System.currentTimeMillis()).apply();
        bump();
    }

    /** Changes whenever this face is saved again, for sticker fingerprints. */
    public long faceVersion(String who, String expr) {
        return has(who, expr) ? prefs.getLong("v_" + key(who, expr), 0) : -1;
    }

    private void write(File f, Bitmap b, Bitmap.CompressFormat format, int quality) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("Couldn't create " + dir);
        try (OutputStream out = new FileOutputStream(f)) {
            if (!b.compress(format, quality, out)) throw new IOException("Couldn't write " + f.getName());
        }
    }

    private void bump() {
        prefs.edit().putLong("content", contentVersion() + 1).apply();
    }

    /** Counts every change of faces or names. */
    public long contentVersion() {
        return prefs.getLong("content", 0);
    }

    public void markExported(StickerPack pack) {
        prefs.edit().putString("exported_" + pack.id, pack.version + "." + contentVersion()).apply();
    }

    public void markExported(long contentVersion) {
        prefs.edit().putLong("exported_content", contentVersion).apply();
    }

    /** What the pack was last exported from; empty before its first export. */
    public String exportedSignature(String packId) {
        return prefs.getString("exported_" + packId, "");
    }
}
