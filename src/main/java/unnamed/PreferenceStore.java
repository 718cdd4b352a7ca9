/*
 * Reads typed values from a SharedPreferences store, with one content overload per value type
 * chosen by the type of the default value, plus access to the underlying preferences.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public interface PreferenceStore {

    SharedPreferences pref();

    boolean content(String key, boolean defValue);

    int content(String key, int defValue);

    float content(String key, float defValue);

    double content(String key, double defValue);

    long content(String key, long defValue);

    String content(String key, String defValue);

    Set<String> content(String key, Set<String> defValues);

    /**
     * Returns every stored key together with its value.
     */
    Map<String, ?> allContent();
}
