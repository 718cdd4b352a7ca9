package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.easyprefs.Prefs;

import java.util.HashSet;
import java.util.Set;

/** Who may use a sticker pack: free packs, premium users, and packs unlocked by a rewarded ad. */
public final class StickerAccess {

    private static final String PREFS = "stickers";
    private static final String KEY_OPENED = "opened";
    private static final String KEY_AD_UNLOCKED = "ad_unlocked_packs";

    private StickerAccess() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void markOpened(Context context) {
        prefs(context).edit().putBoolean(KEY_OPENED, true).apply();
    }

    public static boolean isOpened(Context context) {
        return prefs(context).getBoolean(KEY_OPENED, false);
    }

    public static boolean isPremium() {
        return Prefs.read().content("premium", false);
    }

    public static boolean isUnlocked(Context context, StickerPack pack) {
        return "free".equals(pack.access) || isPremium()
                || prefs(context).getStringSet(KEY_AD_UNLOCKED, new HashSet<>()).contains(pack.id);
    }

    public static void unlockWithAd(Context context, StickerPack pack) {
        Set<String> ids = new HashSet<>(prefs(context).getStringSet(KEY_AD_UNLOCKED, new HashSet<>()));
        ids.add(pack.id);
        prefs(context).edit().putStringSet(KEY_AD_UNLOCKED, ids).apply();
    }
}
