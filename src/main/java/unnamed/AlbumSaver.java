package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.norvazo.beenlovememory.stickers.render.StickerRenderer;

import java.io.IOException;

/**
 * Saves a pack's GIFs to the gallery. The pack is exported first (GIF, WebP and tray), so the
 * sticker provider serves the same stickers; a sticker counts as saved while its fingerprint holds.
 */
public final class AlbumSaver {

    private AlbumSaver() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sticker_album", Context.MODE_PRIVATE);
    }

    public static boolean supported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** How many stickers of the pack are not in the album as they look now. */
    public static int toSave(Context context, StickerPack pack) {
        StickerRenderer renderer = new StickerRenderer(CoupleSettings.get(context));
        SharedPreferences prefs = prefs(context);
        int missing = 0;
        for (int i = 0; i < pack.count(); i++) {
            if (!renderer.fingerprint(pack, i).equals(prefs.getString(pack.id + "#" + i, null))) missing++;
        }
        return missing;
    }

    public static void savePack(Context context, StickerPack pack, StickerExporter.ProgressListener listener)
            throws IOException {
        StickerRenderer renderer = new StickerRenderer(CoupleSettings.get(context));
        int total = StickerExporter.steps(pack) + pack.count();
        int[] done = {0};
        StickerExporter.exportPack(context, pack, (d, t) -> {
            done[0] = d;
            if (listener != null) listener.onProgress(d, total);
        });
        SharedPreferences prefs = prefs(context);
        for (int i = 0; i < pack.count(); i++) {
            String signature = renderer.fingerprint(pack, i);
            if (!signature.equals(prefs.getString(pack.id + "#" + i, null))) {
                ShareUtils.saveToGallery(context, StickerExporter.gif(context, pack, i),
                        pack.title + " " + (i + 1) + ".gif");
                prefs.edit().putString(pack.id + "#" + i, signature).apply();
            }
            if (listener != null) listener.onProgress(StickerExporter.steps(pack) + i + 1, total);
        }
    }
}
