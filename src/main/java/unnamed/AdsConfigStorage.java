/*
 * Keeps one ads Config as JSON text under a single preference key, and the shared instance always
 * returns it with both platform blocks present.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The last ads config the server sent, kept in preferences.
 */
public class AdsConfigStorage {
    private static final String PREFS = "ads_config";
    private static final String KEY_DATA = "data";

    private static AdsConfigStorage sInstance;
    private final SharedPreferences mPrefs;

    private AdsConfigStorage(Context context) {
        // Holds the application context rather than the caller's, because the singleton outlives
        // any activity that first asks for it.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AdsConfigStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdsConfigStorage(context);
        }
        return sInstance;
    }

    public void saveData(AdsConfigResponse.Config config) {
        mPrefs.edit().putString(KEY_DATA, new Gson().toJson(config)).apply();
    }

    public AdsConfigResponse.Config getData() {
        // With nothing saved, the default "{}" parses to a Config whose two blocks are null, and
        // the checks below replace them with empty AdUnits.
        AdsConfigResponse.Config config = new Gson().fromJson(mPrefs.getString(KEY_DATA, "{}"), AdsConfigResponse.Config.class);
        if (config.android == null) {
            config.android = new AdsConfigResponse.AdUnits();
        }
        if (config.ios == null) {
            config.ios = new AdsConfigResponse.AdUnits();
        }
        return config;
    }
}
