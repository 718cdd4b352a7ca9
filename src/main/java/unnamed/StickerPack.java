package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Objects;

/** One sticker pack of the catalog: its entry fields and the stickers of its pack document. */
public final class StickerPack {

    public final String id;
    public final String title;
    public final int version;
    public final String access;
    public final boolean builtin;
    public final int tray;
    /** Where the pack's files live; null for a pack read from the app assets. */
    public final File dir;
    private final JSONArray stickers;

    public StickerPack(String id, String title, int version, String access, boolean builtin,
                       JSONArray stickers, int tray, File dir) {
        this.id = id;
        this.title = title;
        this.version = version;
        this.access = access;
        this.builtin = builtin;
        this.stickers = stickers == null ? new JSONArray() : stickers;
        this.tray = tray;
        this.dir = dir;
    }

    public int count() {
        return stickers.length();
    }

    public JSONObject sticker(int index) {
        JSONObject s = stickers.optJSONObject(index);
        return s == null ? new JSONObject() : s;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StickerPack)) return false;
        StickerPack p = (StickerPack) o;
        return version == p.version && builtin == p.builtin && tray == p.tray && id.equals(p.id)
                && Objects.equals(title, p.title) && Objects.equals(access, p.access)
                && Objects.equals(dir, p.dir) && stickers.toString().equals(p.stickers.toString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, version, access, builtin, tray, dir, stickers.toString());
    }
}
