/*
 * Static helpers that build a platform Notification.MediaStyle, apply compact-view action indices
 * and a media session token to it, and attach it to a Notification.Builder.
 */
package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public abstract class MediaStyleHelper {
    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    public static Notification.MediaStyle applyMediaSession(Notification.MediaStyle mediaStyle, int[] compactActionIndices, MediaSessionCompat.Token token) {
        // A null index array or a null token leaves that setting untouched, and the same style
        // object is returned so calls can be chained.
        if (compactActionIndices != null) {
            setShowActionsInCompactView(mediaStyle, compactActionIndices);
        }
        if (token != null) {
            // The compat token's getToken result is cast to the platform MediaSession.Token that
            // the style requires.
            setMediaSession(mediaStyle, (MediaSession.Token) token.getToken());
        }
        return mediaStyle;
    }

    public static void setMediaSession(Notification.MediaStyle mediaStyle, MediaSession.Token token) {
        mediaStyle.setMediaSession(token);
    }

    public static void setStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
        builder.setStyle(mediaStyle);
    }

    public static void setShowActionsInCompactView(Notification.MediaStyle mediaStyle, int... actionIndices) {
        mediaStyle.setShowActionsInCompactView(actionIndices);
    }
}
