package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.norvazo.beenlovememory.common.utils.utils.PreferencesUtils;

/**
 * Saves and loads the app's LockScreenConfig as JSON, in the same preferences entry that
 * SettingConfigs reads, so both see one stored setting.
 */
public class SettingsManager {

    private static final String STORAGE_NAME = "SETTING_STORAGE";
    private static final String KEY = "DATA_SETTING";

    private static SettingsManager instance;

    private final Context context;

    private SettingsManager(Context context) {
        this.context = context;
    }

    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns a new object on each call; changes are kept only after saveSetting.
     */
    public LockScreenConfig getSetting() {
        String json = PreferencesUtils.getInstance().getString(context, STORAGE_NAME, KEY);
        if (json == null || json.isEmpty()) {
            return new LockScreenConfig();
        }
        return new Gson().fromJson(json, LockScreenConfig.class);
    }

    public void saveSetting(LockScreenConfig setting) {
        PreferencesUtils.getInstance().setString(context, STORAGE_NAME, KEY, new Gson().toJson(setting));
    }
}
