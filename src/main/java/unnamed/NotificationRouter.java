/*
 * Routes notification taps to screens in two steps. setPending stores a copy of the extras when
 * their type is recognised, and openPending later consumes that bundle once and starts the
 * matching activity. The only shared state is the static pending bundle, guarded by the class
 * lock, and a second setPending before openPending replaces the first. A new type needs matching
 * branches in both handles and intentFor, because a type accepted by one but not matched by the
 * other starts no activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvazo.beenlovememory.chatbot.ChatBotActivity;
import com.norvazo.beenlovememory.couplewalk.CoupleWalkActivity;
import com.norvazo.beenlovememory.gamehub.GameLaunchActivity;
import com.norvazo.beenlovememory.plus_update.fragment.MainPlusFragment;

/**
 * Bộ định tuyến notification. Mỗi type mới cần một hằng TYPE_ cùng nhánh
 * trong handles() và intentFor(). Extras được lưu tạm bằng setPending()
 * rồi mở bằng openPending().
 */
public final class NotificationRouter {

    public static final String KEY_TYPE = "type";
    public static final String KEY_PACK = "pack";
    public static final String KEY_GAME = "game_id";

    public static final String TYPE_STICKERS = "stickers";
    public static final String TYPE_COUPLE_WALK = "couple_walk";
    public static final String TYPE_GAME = "game";
    public static final String TYPE_CHATBOT = "luvy_chatbot";
    public static final String TYPE_BRIDGE_LOVE = "bridge_love";

    /**
     * Holds at most one pending bundle. It is null when nothing waits.
     */
    private static Bundle pending;

    private NotificationRouter() {
    }

    /**
     * Null extras or an unknown type are dropped without logging. An accepted bundle is copied so
     * later edits to the caller's bundle don't affect it, and its type is logged as
     * notification_open.
     */
    public static synchronized void setPending(Context context, Bundle extras) {
        String type = extras == null ? null : extras.getString(KEY_TYPE);
        if (!handles(type)) {
            return;
        }
        pending = new Bundle(extras);
        Bundle params = new Bundle();
        params.putString(KEY_TYPE, type);
        Analytics.logEvent(context, "notification_open", params);
    }

    /**
     * Reads and clears pending under the lock so each stored bundle opens at most once, then
     * builds and starts the Intent outside the lock. With nothing pending, it returns silently.
     */
    public static void openPending(Activity activity) {
        Bundle extras;
        synchronized (NotificationRouter.class) {
            extras = pending;
            pending = null;
        }
        if (extras == null) {
            return;
        }
        Intent intent = intentFor(activity, extras);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static boolean handles(String type) {
        return TYPE_STICKERS.equals(type)
                || TYPE_COUPLE_WALK.equals(type)
                || TYPE_GAME.equals(type)
                || TYPE_CHATBOT.equals(type)
                || TYPE_BRIDGE_LOVE.equals(type);
    }

    /**
     * Returns null for an unknown type. The sticker and game branches pass along KEY_PACK and
     * KEY_GAME, which are null when absent from the extras.
     */
    private static Intent intentFor(Context context, Bundle extras) {
        String type = extras.getString(KEY_TYPE);
        if (TYPE_STICKERS.equals(type)) {
            return StickersHelper.intent(context, "notification")
                    .putExtra(KEY_PACK, extras.getString(KEY_PACK));
        }
        if (TYPE_COUPLE_WALK.equals(type)) {
            return new Intent(context, CoupleWalkActivity.class)
                    .putExtra("from", "notification");
        }
        if (TYPE_GAME.equals(type)) {
            return GameLaunchActivity.intent(context, extras.getString(KEY_GAME));
        }
        if (TYPE_CHATBOT.equals(type)) {
            return new Intent(context, ChatBotActivity.class);
        }
        if (TYPE_BRIDGE_LOVE.equals(type)) {
            return MainPlusFragment.createFlutterIntent(context, type);
        }
        return null;
    }
}
