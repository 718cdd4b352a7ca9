/*
 * Stores the single AppSetting as one JSON string under a fixed key through PreferencesUtils,
 * using Gson to convert in both directions. getInstance keeps one shared object bound to the first
 * context given. getSetting builds a new AppSetting on each call, so edits to it persist only
 * after saveSetting; cleanSetting empties the stored string.
 */
package com.norvazo.beenlovememory.common.utils.configs.settingconfig;

import android.content.Context;

import com.norvazo.beenlovememory.common.utils.utils.CommonUtils;
import com.norvazo.beenlovememory.common.utils.utils.PreferencesUtils;
import com.google.gson.Gson;

public class SettingConfigs {

    private Context context;
    private String STORAGE_NAME = "SETTING_STORAGE";
    private String KEY = "DATA_SETTING";

    private static SettingConfigs settingConfigs;

    private SettingConfigs(Context context) {
        this.context = context;
    }

    public static SettingConfigs getInstance(Context context) {
        if (settingConfigs == null) {
            settingConfigs = new SettingConfigs(context);
        }

        return settingConfigs;
    }

    public void saveSetting(AppSetting appSetting) {

        PreferencesUtils.getInstance().setString(context, STORAGE_NAME, KEY, new Gson().toJson(appSetting));
    }

    public AppSetting getSetting() {
        AppSetting appSetting = new AppSetting();

        // An empty or missing string means nothing is saved, for example after cleanSetting, and
        // the default object is returned.
        if (!CommonUtils.isNullOrEmpty(PreferencesUtils.getInstance().getString(context, STORAGE_NAME, KEY))) {
            appSetting = new Gson().fromJson(PreferencesUtils.getInstance().getString(context, STORAGE_NAME, KEY), AppSetting.class);
        }
        return appSetting;
    }

    public void cleanSetting() {
        if (!CommonUtils.isNullOrEmpty(PreferencesUtils.getInstance().getString(context, STORAGE_NAME, KEY))) {
            PreferencesUtils.getInstance().setString(context, STORAGE_NAME, KEY, "");
        }
    }
}
