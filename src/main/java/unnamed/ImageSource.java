/*
 * Abstraction over an image producer: frames arrive through a Surface and are pulled as ImageProxy
 * objects, either the latest or the next one, or announced through a listener on a given executor.
 */
package unnamed;

import android.view.Surface;

import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

public interface ImageSource {
    int getImageFormat();

    int getMaxImages();

    ImageProxy acquireLatestImage();

    ImageProxy acquireNextImage();

    void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor);

    Surface getSurface();

    int getWidth();

    int getHeight();

    void discardImages();

    void close();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageSource imageSource);
    }
}
