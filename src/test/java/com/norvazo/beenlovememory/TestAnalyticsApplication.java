package com.norvazo.beenlovememory;

import java.lang.reflect.Field;

/**
 * The app's Application for the tests (robolectric.properties): Robolectric gives each test a new
 * Application but keeps static fields, so the stores that cache the first test's context, and the
 * event bus that holds its screens, are dropped first, as they are in a new process.
 */
public class TestAnalyticsApplication extends AnalyticsApplication {

    private static final String[][] SINGLETONS = {
            {"unnamed.SettingsManager", "instance"},
            {"unnamed.UserDataManager", "instance"},
            {"unnamed.CoupleSettings", "instance"},
            {"unnamed.UpdateAppPrefs", "sInstance"},
            {"unnamed.RatingManager", "sInstance"},
            {"unnamed.BackupManager", "sInstance"},
            {"unnamed.EventManager", "instance"},
            {"unnamed.AdsConfigStorage", "sInstance"},
            {"com.norvazo.beenlovememory.common.utils.utils.PreferencesUtils", "sInstance"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
    };

    @Override
    public void onCreate() {
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // ButterKnife's click listener stays off when an earlier test ended right after a click
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
