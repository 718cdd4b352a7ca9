package unnamed;

import android.graphics.Bitmap;

public class CropImageEvent {

    public final Bitmap bitmap;

    public CropImageEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
