// Stand-in for CameraX ImageProxy (CameraX is not on Maven Central).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    Rect getCropRect();

    ImageInfo getImageInfo();

    Bitmap toBitmap();
}
