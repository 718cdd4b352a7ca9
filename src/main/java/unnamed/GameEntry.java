/*
 * Immutable record of one catalog game, built from a JSON object by from, which fills any missing
 * field with a default.
 */
package unnamed;

import org.json.JSONObject;

/** One game of the hub catalog. */
public final class GameEntry {

    public final String id;
    public final String name;
    public final String description;
    public final String iconUrl;
    public final long version;
    /** The zipped bundle of the game. */
    public final String url;

    public GameEntry(String id, String name, String description, String iconUrl, long version, String url) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
        this.version = version;
        this.url = url;
    }

    public static GameEntry from(JSONObject o) {
        // A missing name falls back to the id, a missing version becomes 1 and other missing
        // strings become empty; e.g. {"id":"x"} gives name "x", version 1, url "".
        return new GameEntry(o.optString("id"), o.optString("name", o.optString("id")),
                o.optString("description", ""), o.optString("icon", ""),
                o.optLong("version", 1), o.optString("url", ""));
    }
}
