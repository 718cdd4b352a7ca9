// Stand-in for EasyPrefs (io.easyprefs.Prefs, JitPack only): one SharedPreferences file, prefs_<package>.
package io.easyprefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import unnamed.PreferenceEditor;
import unnamed.PreferenceStore;

public final class Prefs {

    private static Context appContext;

    private Prefs() {
    }

    public static void initializeApp(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        if (appContext == null) {
            throw new IllegalStateException("Prefs.initializeApp(context) has not been called");
        }
        return appContext.getSharedPreferences("prefs_" + appContext.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferenceStore read() {
        return new Reader(prefs());
    }

    public static Writer write() {
        return new Writer(prefs().edit());
    }

    private static final class Reader implements PreferenceStore {
        private final SharedPreferences pref;

        Reader(SharedPreferences pref) {
            this.pref = pref;
        }

        public SharedPreferences pref() {
            return pref;
        }

        public boolean content(String key, boolean defValue) {
            return pref.getBoolean(key, defValue);
        }

        public int content(String key, int defValue) {
            return pref.getInt(key, defValue);
        }

        public float content(String key, float defValue) {
            return pref.getFloat(key, defValue);
        }

        public double content(String key, double defValue) {
            return Double.longBitsToDouble(pref.getLong(key, Double.doubleToRawLongBits(defValue)));
        }

        public long content(String key, long defValue) {
            return pref.getLong(key, defValue);
        }

        public String content(String key, String defValue) {
            return pref.getString(key, defValue);
        }

        public Set<String> content(String key, Set<String> defValues) {
            return pref.getStringSet(key, defValues);
        }

        public Map<String, ?> allContent() {
            return pref.getAll();
        }
    }

    public static final class Writer implements PreferenceEditor {
        private final SharedPreferences.Editor editor;

        Writer(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Writer content(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Writer content(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Writer content(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        public Writer content(String key, double value) {
            editor.putLong(key, Double.doubleToRawLongBits(value));
            return this;
        }

        public Writer content(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Writer content(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Writer content(String key, Set<String> values) {
            editor.putStringSet(key, values);
            return this;
        }

        public void apply() {
            editor.apply();
        }

        public boolean commit() {
            return editor.commit();
        }
    }
}
