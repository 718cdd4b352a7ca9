/*
 * Process-wide singleton that keeps the last rating date in a private SharedPreferences file and
 * converts it to and from RatingInfo.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the last rating date.
 */
public class RatingManager {
    private static final String PREFS = "rating";
    private static final String KEY_DATE = "date";

    private static RatingManager sInstance;
    private final SharedPreferences mPrefs;

    private RatingManager(Context context) {
        // Uses the application context so the singleton holds no activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls create only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized RatingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RatingManager(context);
        }
        return sInstance;
    }

    public RatingInfo getRating() {
        return new RatingInfo(mPrefs.getString(KEY_DATE, null));
    }

    public void saveRating(RatingInfo rating) {
        // apply writes to disk in the background, and a null date removes the key.
        mPrefs.edit().putString(KEY_DATE, rating.date).apply();
    }
}
