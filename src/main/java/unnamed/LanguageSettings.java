package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

import io.easyprefs.Prefs;

/**
 * The app language chosen in LanguageActivity. "system" follows the device language; any other
 * code is applied to every screen through wrap.
 */
public final class LanguageSettings {

    private static final String SYSTEM = "system";
    // The same key as LanguageActivity.PREFS_KEY_LANGUAGE_CODE.
    private static final String PREFS_KEY_LANGUAGE_CODE = "PREFS_KEY_LANGUAGE_CODE";

    private LanguageSettings() {
    }

    public static String getSavedCode() {
        return Prefs.read().content(PREFS_KEY_LANGUAGE_CODE, SYSTEM);
    }

    public static void setSavedCode(String code) {
        Prefs.write().content(PREFS_KEY_LANGUAGE_CODE, code).commit();
    }

    public static Locale systemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static String systemLanguageName() {
        Locale locale = systemLocale();
        return locale.getDisplayLanguage(locale);
    }

    public static Locale currentLocale() {
        String code = getSavedCode();
        if (SYSTEM.equals(code)) {
            return systemLocale();
        }
        return Locale.forLanguageTag(code);
    }

    public static String currentLanguageCode() {
        return currentLocale().getLanguage();
    }

    /**
     * Returns a context whose resources use the current app language.
     */
    public static Context wrap(Context base) {
        return base.createConfigurationContext(localized(base.getResources()));
    }

    /**
     * Applies the current app language to resources that no activity wraps: the application's,
     * which services, notifications, widgets and the screens not built on AbstractActivity use.
     */
    public static void apply(Resources resources) {
        resources.updateConfiguration(localized(resources), resources.getDisplayMetrics());
    }

    /** The configuration of these resources with the current app language, also made the default locale. */
    private static Configuration localized(Resources resources) {
        Locale locale = currentLocale();
        Locale.setDefault(locale);
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocales(new LocaleList(locale));
        return config;
    }

    public static boolean changedSince(Locale applied) {
        return !currentLocale().equals(applied);
    }
}
