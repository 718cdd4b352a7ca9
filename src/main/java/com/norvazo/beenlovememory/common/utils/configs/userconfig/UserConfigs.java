/*
 * Saves and loads a single User as Gson JSON under one preferences key, through PreferencesUtils.
 * getInstance creates the shared object from the first Context it receives and ignores the Context
 * of later calls. getData gives an empty User when nothing is stored. cleanData writes an empty
 * string, after which getData again returns an empty User.
 */
package com.norvazo.beenlovememory.common.utils.configs.userconfig;

import android.content.Context;

import com.norvazo.beenlovememory.common.utils.utils.CommonUtils;
import com.norvazo.beenlovememory.common.utils.utils.PreferencesUtils;
import com.google.gson.Gson;

public class UserConfigs {
    private Context context;
    private String STORAGE_NAME = "DATA_STORAGE";
    private String KEY = "DATA";

    private static UserConfigs userConfigs;

    private UserConfigs(Context context) {
        this.context = context;
    }

    public static UserConfigs getInstance(Context context) {
        if (userConfigs == null) {
            userConfigs = new UserConfigs(context);
        }
        return userConfigs;
    }

    public void saveData(User user) {
        PreferencesUtils.getInstance().setString(context, STORAGE_NAME, KEY, new Gson().toJson(user));
    }

    public User getData() {
        User user = new User();
        // Null, empty and the text "null" all count as nothing stored.
        if (CommonUtils.isNullOrEmpty(PreferencesUtils.getInstance().getString(context, STORAGE_NAME, KEY)))
            return user;
        return new Gson().fromJson(PreferencesUtils.getInstance().getString(context, STORAGE_NAME, KEY), User.class);
    }

    public void cleanData() {
        if (CommonUtils.isNullOrEmpty(PreferencesUtils.getInstance().getString(context, STORAGE_NAME, KEY)))
            return;
        PreferencesUtils.getInstance().setString(context, STORAGE_NAME, KEY, "");
    }
}
