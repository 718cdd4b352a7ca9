/*
 * Stores and reads app settings through Android SharedPreferences, with each call naming both the
 * preference file (storageName) and the key inside it. Every getter opens the file in MODE_PRIVATE
 * and returns either the stored value or a fallback. Every setter, remove and clear writes through
 * an editor with apply. With a null Context, getters return their fallback and writes do nothing.
 * The string constants supply file names and keys. Three update methods keep version numbers in
 * APP_INFO_STORAGE and wipe CONFIG_STORAGE or USER_CONFIG_STORAGE when a recorded config version
 * is exceeded.
 */
package com.norvazo.beenlovememory.common.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferencesUtils {

    /**
     * Each value is the exact string written to disk, either as a file name or as a key. Renaming
     * a constant is harmless, but changing its string leaves values saved under the old string
     * unreadable by this code.
     */
    public static final String APP_CACHE_STORAGE = "APP_CACHE";
    public static final String APP_INFO_STORAGE = "APP_INFO_CONFIG";
    public static final String CONFIG_FIRTS_USE = "FIRTS_USE";
    public static final String CONFIG_STORAGE = "CONFIG";
    public static final String CURRENT_API = "CURRENT_API";
    public static final String CURRENT_TOKEN = "CURRENT_TOKEN";
    public static final String FIRST_USE_FINISH = "FIRST_USE_FINISH";
    public static final String FIRST_USE_TEMP_USER_TYPE = "TEMP_USER_TYPE";
    public static final String GCM_STORAGE = "GCM_STORAGE";
    public static final String GENERAL_CONFIG_STORAGE = "GENERAL_CONFIG_STORAGE";
    public static final String IS_FIRST_ACTIVE = "IS_FIRST_ACTIVE";
    public static final String IS_NOT_FIRST_USE = "IS_NOT_FIRST_USE";
    public static final String LAST_LOCATION_FROM_STORAGE = "LAST_LOCATION_FROM_STORAGE";
    public static final String LAST_LOCATION_TO_STORAGE = "LAST_LOCATION_TO_STORAGE";
    public static final String MESSAGE_CONFIG_STORAGE = "MESSAGE_CONFIG_STORAGE";
    public static final String SENT_TOKEN_TO_SERVER = "SENT_TOKEN_TO_SERVER";
    public static final String STORAGE_CONFIG_CAN_RESET_PASSWORD = "CONFIG_CAN_RESET_PASSWORD";
    public static final String STORAGE_CONFIG_IS_DEVICE_ACTIVATED = "CONFIG_IS_DEVICE_ACTIVATED";
    public static final String STORAGE_CONFIG_MAX_AMOUNT_ADD_FUND = "CONFIG_MAX_AMOUNT_ADD_FUND";
    public static final String STORAGE_CONFIG_MAX_AMOUNT_LUCKY_MONEY_PAYMENT = "CONFIG_MAX_AMOUNT_LUCKY_MONEY_PAYMENT";
    public static final String STORAGE_CONFIG_MAX_AMOUNT_TRANSFER_MONEY = "CONFIG_MAX_AMOUNT_TRANSFER_MONEY";
    public static final String STORAGE_CONFIG_MESSAGE_DATA_VERSION = "CONFIG_VERSION_MESSAGE_DATA";
    public static final String STORAGE_CONFIG_MIN_AMOUNT_ADD_FUND = "CONFIG_MIN_AMOUNT_ADD_FUND";
    public static final String STORAGE_CONFIG_MIN_AMOUNT_LUCKY_MONEY_PAYMENT = "CONFIG_MIN_AMOUNT_LUCKY_MONEY_PAYMENT";
    public static final String STORAGE_CONFIG_MIN_AMOUNT_TRANSFER_MONEY = "CONFIG_MIN_AMOUNT_TRANSFER_MONEY";
    public static final String STORAGE_CONFIG_REQUIRE_PASSWORD = "CONFIG_REQUIRE_PASSWORD";
    public static final String STORAGE_CONFIG_URL_FINISH_ADD_FUND_FLOW = "CONFIG_URL_FINISH_ADD_FUND_FLOW";
    public static final String STORAGE_CONFIG_URL_FINISH_LUCKY_MONEY_PAYMENT_FLOW = "CONFIG_URL_FINISH_LUCKY_MONEY_PAYMENT_FLOW";
    public static final String STORAGE_CONFIG_URL_FINISH_RESET_PASSWORD_FLOW = "CONFIG_URL_FINISH_RESET_PASSWORD_FLOW2";
    public static final String STORAGE_CONFIG_VERSION = "CONFIG_VERSION";
    public static final String STORAGE_DECLINE_PHONE_STATE = "DECLINE_PHONE_STATE";
    public static final String STORAGE_DECLINE_SMS = "DECLINE_SMS";
    public static final String STORAGE_FIRST_SIGNUP_WITH_PHONE = "KEY_FIRST_SIGNUP_WITH_PHONE";
    public static final String STORAGE_KEY_ALLOW_SHARE_OFFER = "KEY_ALLOW_SHARE_OFFER";
    public static final String STORAGE_KEY_BALANCE = "KEY_BALANCE";
    public static final String STORAGE_KEY_DEVICE_ID = "KEY_DEVICE_ID";
    public static final String STORAGE_KEY_ENABLE_PIN_PROTECT = "ENABLE_PIN_PROTECT";
    public static final String STORAGE_KEY_EXISTED_ACCOUNT = "KEY_EXISTED_ACCOUNT";
    public static final String STORAGE_KEY_LAST_BANK_CARD_NUMBER = "KEY_LAST_BANK_CARD_NUMBER";
    public static final String STORAGE_KEY_LAST_DEPOSIT_SOURCE = "KEY_LAST_DEPOSIT_SOURCE";
    public static final String STORAGE_KEY_LAST_LOCATION_FROM = "KEY_LAST_LOCATION_FROM";
    public static final String STORAGE_KEY_LAST_LOCATION_TO = "KEY_LAST_LOCATION_TO";
    public static final String STORAGE_KEY_LAST_SHARE_OFFER_TIME = "KEY_LAST_SHARE_OFFER_TIME";
    public static final String STORAGE_KEY_LUCKY_INCOME = "KEY_LUCKY_INCOME";
    public static final String STORAGE_KEY_LUCKY_OUTCOME = "KEY_LUCKY_OUTCOME";
    public static final String STORAGE_KEY_PASSWORD = "KEY_PHONE_PWD";
    public static final String STORAGE_KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
    public static final String STORAGE_KEY_PHONE_NUMBER_CACHE = "KEY_PHONE_NUMBER_CACHE";
    public static final String STORAGE_KEY_PHONE_NUMBER_SENT_CACHE = "KEY_PHONE_NUMBER_SENT_CACHE";
    public static final String STORAGE_KEY_PIN = "PIN";
    /**
     * These three keys live in APP_INFO_STORAGE and hold the last version recorded by
     * updateVersion, updateAppConfig and updateUserConfig respectively.
     */
    public static final String STORAGE_KEY_PREVIOUS_APPCONFIGVER = "KEY_PREVIOUS_APPCONFIGVER";
    public static final String STORAGE_KEY_PREVIOUS_APPVER = "KEY_PREVIOUS_APPVER";
    public static final String STORAGE_KEY_PREVIOUS_USERCONFIGVER = "KEY_PREVIOUS_USERCONFIGVER";
    public static final String STORAGE_KEY_PRIVATEKEY = "KEY_PRIVATEKEY";
    public static final String STORAGE_KEY_PUBLICKEY = "KEY_PUBLICKEY";
    public static final String STORAGE_KEY_RECEIVED_OTP = "KEY_RECEIVED_OTP";
    public static final String STORAGE_KEY_REGISTERED = "KEY_REGISTERED";
    public static final String STORAGE_LONG_SESSION = "KEY_LONG_SESSION";
    public static final String STORAGE_SHORT_SESSION = "KEY_SHORT_SESSION";
    public static final String STORAGE_TIME_DIF_SERVER = "KEY_TIME_DIF_SERVER";
    public static final String STORAGE_USER_DATA = "KEY_USER_DATA";

    public static final String USER_CONFIG_STORAGE = "USER_CONFIG_STORAGE";

    private static final String TAG = "PreferencesUtils";

    /**
     * Set on the first getInstance call and reused after that. The class has no instance fields,
     * so all state lives in the preference files rather than in this object.
     */
    private static PreferencesUtils sInstance;

    public static final String IMPORT_FRIEND = "import_friend";
    public static final String KEY_SHORTCUT_PREFERENCE = "created shortcut";
    public static final String SHORTCUT = "preference create shortcut";


    /**
     * Private, so instances come only from getInstance.
     */
    private PreferencesUtils() {
    }

    public static PreferencesUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PreferencesUtils();
        }
        return sInstance;
    }

    /**
     * Removes every key in the named file, not just those declared here. apply updates the
     * in-memory copy at once and writes to disk in the background, so a read that follows sees the
     * empty file.
     */
    public void clear(Context context, String storageName) {
        if (context != null) {
            context.getSharedPreferences(storageName, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }


    /**
     * Affects only this one key in the named file; removing a key that is absent changes nothing.
     */
    public void remove(Context context, String storageName, String key) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            preferences.edit().remove(key).apply();
        }
    }

    /**
     * Returns "" both for a missing key and for a null Context, so callers cannot tell an absent
     * value from a stored empty string.
     */
    public String getString(Context context, String storageName, String key) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    /**
     * Passing a null value removes the key, after which getString returns "".
     */
    public void setString(Context context, String storageName, String key, String value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Unlike getString, the fallback comes from the caller. It is returned as is when the key is
     * missing or the Context is null, so it may be null.
     */
    public Set<String> getStringSet(Context context, String storageName, String key, Set<String> defValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            return sharedPreferences.getStringSet(key, defValue);
        }
        return defValue;
    }

    public void setStringSet(Context context, String storageName, String key, Set<String> value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            sharedPreferences.edit().putStringSet(key, value).apply();
        }
    }

    /**
     * Falls back to -1, which cannot be told apart from a stored -1. The update methods rely on
     * this: a version never recorded reads as -1, so any version of 0 or more counts as newer. A
     * key holding a non-int value makes SharedPreferences throw ClassCastException.
     */
    public int getInt(Context context, String storageName, String key) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, -1);
        }
        return -1;
    }

    /**
     * Same lookup with a fallback chosen by the caller, used both for a missing key and for a null
     * Context.
     */
    public int getInt(Context context, String storageName, String key, int defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public void setInt(Context context, String storageName, String key, int value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * Long counterpart of getInt, with the same -1 fallback for a missing key or a null Context.
     */
    public long getLong(Context context, String storageName, String key) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(key, -1);
        }
        return -1;
    }

    public long getLong(Context context, String storageName, String key, long defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public void setLong(Context context, String storageName, String key, long value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            sharedPreferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * A missing key or a null Context reads as false, so a flag that was never set looks the same
     * as one set to false.
     */
    public boolean getBoolean(Context context, String storageName, String key) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, false);
        }
        return false;
    }

    public boolean getBoolean(Context context, String storageName, String key, boolean defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public void setBoolean(Context context, String storageName, String key, boolean value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Records newVersion only when it is higher than the stored one, and returns the value stored
     * before the call. Example: with nothing stored, updateVersion(ctx, 5) reads -1, stores 5 and
     * returns -1. Calling again with 5 returns 5 and stores nothing. Calling with 3 returns 5 and
     * keeps 5, so a lower version never overwrites a higher one. With a null Context it returns -1
     * and stores nothing.
     */
    public int updateVersion(Context context, int newVersion) {
        int prevVersion = getInt(context, APP_INFO_STORAGE, STORAGE_KEY_PREVIOUS_APPVER);
        if (newVersion > prevVersion) {
            setInt(context, APP_INFO_STORAGE, STORAGE_KEY_PREVIOUS_APPVER, newVersion);
        }
        return prevVersion;
    }

    /**
     * When newVersion is above the recorded app-config version, every entry in CONFIG_STORAGE is
     * discarded before the new version is recorded; the return value is the old version. Example:
     * with 3 stored, a call with 4 wipes CONFIG_STORAGE, stores 4 and returns 3. A second call
     * with 4 finds 4 < 4 false and leaves CONFIG_STORAGE intact.
     */
    public int updateAppConfig(Context context, int newVersion) {
        int prevVersion = getInt(context, APP_INFO_STORAGE, STORAGE_KEY_PREVIOUS_APPCONFIGVER);
        if (prevVersion < newVersion) {
            clear(context, CONFIG_STORAGE);
            setInt(context, APP_INFO_STORAGE, STORAGE_KEY_PREVIOUS_APPCONFIGVER, newVersion);
        }
        return prevVersion;
    }


    /**
     * Same scheme for USER_CONFIG_STORAGE, tracked under its own key, so app-config and
     * user-config versions invalidate their files independently. On a first run the stored value
     * reads as -1, so any version of 0 or more wipes the file.
     */
    public int updateUserConfig(Context context, int newVersion) {
        int prevVersion = getInt(context, APP_INFO_STORAGE, STORAGE_KEY_PREVIOUS_USERCONFIGVER);
        if (prevVersion < newVersion) {
            clear(context, USER_CONFIG_STORAGE);
            setInt(context, APP_INFO_STORAGE, STORAGE_KEY_PREVIOUS_USERCONFIGVER, newVersion);
        }
        return prevVersion;
    }
}
