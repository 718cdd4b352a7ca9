/*
 * Event passing a single bitmap from the poster to its listeners.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapEvent {

    public final Bitmap bitmap;

    public BitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
