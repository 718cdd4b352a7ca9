package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.norvazo.beenlovememory.common.utils.utils.PreferencesUtils;

/**
 * Saves and loads the couple's CoupleData as JSON, in the same preferences entry that UserConfigs
 * reads.
 */
public class UserDataManager {

    private static final String STORAGE_NAME = "DATA_STORAGE";
    private static final String KEY = "DATA";

    private static UserDataManager instance;

    private final Context context;

    private UserDataManager(Context context) {
        this.context = context;
    }

    public static synchronized UserDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns an empty CoupleData (dateStart null) when nothing is stored.
     */
    public CoupleData getData() {
        String json = PreferencesUtils.getInstance().getString(context, STORAGE_NAME, KEY);
        if (json == null || json.isEmpty()) {
            return new CoupleData();
        }
        return new Gson().fromJson(json, CoupleData.class);
    }

    public void saveData(CoupleData data) {
        PreferencesUtils.getInstance().setString(context, STORAGE_NAME, KEY, new Gson().toJson(data));
    }
}
