/*
 * Event that hands a cropped avatar bitmap to listeners, tagged with whose avatar it is.
 */
package unnamed;

import android.graphics.Bitmap;

public class AvatarCroppedEvent {

    /** 1 = boy, 0 = girl. */
    public final int type;
    public final Bitmap bm;

    public AvatarCroppedEvent(int type, Bitmap bm) {
        this.type = type;
        this.bm = bm;
    }
}
