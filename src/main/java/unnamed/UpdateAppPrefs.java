package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user chose not to see the update dialog again.
 */
public class UpdateAppPrefs {
    private static final String PREFS = "update_app";
    private static final String KEY_UPDATE_APP = "dont_show_again";

    private static UpdateAppPrefs sInstance;
    private final SharedPreferences mPrefs;

    private UpdateAppPrefs(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UpdateAppPrefs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateAppPrefs(context);
        }
        return sInstance;
    }

    public boolean getUpdateApp() {
        return mPrefs.getBoolean(KEY_UPDATE_APP, false);
    }

    public void saveUpdateApp(boolean dontShow) {
        mPrefs.edit().putBoolean(KEY_UPDATE_APP, dontShow).apply();
    }
}
