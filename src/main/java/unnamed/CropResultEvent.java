package unnamed;

import android.graphics.Bitmap;

public class CropResultEvent {

    public final Bitmap bitmap;

    public CropResultEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
