/*
 * Static accessors that each read one ad unit id from Firebase Remote Config by key, all through
 * unitId. Values are read at call time, so each call returns whatever config is active at that
 * moment, trimmed.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Ad unit ids from Remote Config (res/xml/remote_config_defaults.xml); an empty id turns that ad off. */
public final class RemoteConfig {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private RemoteConfig() {
    }

    public static String BANNER_UNIT_ID() {
        return unitId("banner_unit_id");
    }

    public static String BANNER_EXIT_UNIT_ID() {
        return unitId("banner_exit_unit_id");
    }

    public static String INTERS_UNIT_ID() {
        return unitId("inters_unit_id");
    }

    public static String INTERS_SPLASH_ACT_UNIT_ID() {
        return unitId("inters_splash_act_unit_id");
    }

    public static String INTERS_WALLPAPER_ACT_UNIT_ID() {
        return unitId("inters_wallpaper_act_unit_id");
    }

    public static String INTERS_LIVE_WALLPAPER_ACT_UNIT_ID() {
        return unitId("inters_live_wallpaper_act_unit_id");
    }

    public static String INTERS_COUPLE_WALKING_ACT_UNIT_ID() {
        return unitId("inters_couple_walking_act_unit_id");
    }

    public static String INTERS_STICKERS_UNIT_ID() {
        return unitId("inters_stickers_unit_id");
    }

    public static String INTERS_GAMES_UNIT_ID() {
        return unitId("inters_games_unit_id");
    }

    public static String REWARD_COUPLE_WALK_UNIT_ID() {
        return unitId("reward_couple_walk_unit_id");
    }

    public static String REWARD_STICKERS_UNIT_ID() {
        return unitId("reward_stickers_unit_id");
    }

    public static String APP_OPEN_MAIN_UNIT_ID() {
        return unitId("app_open_main_unit_id");
    }

    public static String APP_OPEN_LUVY_CHAT_UNIT_ID() {
        return unitId("app_open_luvy_chat_unit_id");
    }

    public static String NATIVE_FULL_MAIN_UNIT_ID() {
        return unitId("native_full_main_unit_id");
    }

    private static String unitId(String key) {
        // Read afresh on every call, so a newly activated fetch takes effect without a restart;
        // trim turns a whitespace-only value into an empty one.
        return FirebaseRemoteConfig.getInstance().getString(key).trim();
    }
}
