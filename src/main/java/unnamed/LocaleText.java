package unnamed;

import org.json.JSONObject;

/** Text that a catalog gives either as a plain string or as an object keyed by language. */
public final class LocaleText {

    private LocaleText() {}

    public static String lang() {
        return LanguageSettings.currentLanguageCode();
    }

    /** A string is used as it is; an object gives the current language, then "en"; else the fallback. */
    public static String text(Object value, String fallback) {
        if (value instanceof String && !((String) value).isEmpty()) return (String) value;
        if (value instanceof JSONObject) {
            JSONObject map = (JSONObject) value;
            String s = map.optString(lang(), map.optString("en", ""));
            if (!s.isEmpty()) return s;
        }
        return fallback;
    }
}
