// Stand-in for CameraX ImageCapture (CameraX is not on Maven Central): a bound capture delivers a blank frame of the
// selected size, cropped to the bound viewport; an unbound one reports an error.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Rational;
import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {

    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    private final int captureMode;
    private final Size size;

    ImageCapture(int captureMode, Size size) {
        this.captureMode = captureMode;
        this.size = size;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (!bound) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCaptureException.ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)));
            return;
        }
        Bitmap frame;
        try {
            frame = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (RuntimeException | OutOfMemoryError e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCaptureException.ERROR_CAPTURE_FAILED, "Capture failed", e)));
            return;
        }
        Rect crop = cropFor(frame.getWidth(), frame.getHeight(), viewPort);
        executor.execute(() -> callback.onCaptureSuccess(new BlankImage(frame, crop)));
    }

    private static Rect cropFor(int w, int h, ViewPort viewPort) {
        if (viewPort == null || viewPort.getAspectRatio() == null || viewPort.getAspectRatio().floatValue() <= 0) {
            return new Rect(0, 0, w, h);
        }
        Rational ratio = viewPort.getAspectRatio();
        float target = ratio.floatValue();
        if (w / (float) h > target) {
            int cw = Math.round(h * target);
            return new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
        }
        int ch = Math.round(w / target);
        return new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
    }

    private static final class BlankImage implements ImageProxy {
        private final Bitmap bitmap;
        private final Rect crop;

        BlankImage(Bitmap bitmap, Rect crop) {
            this.bitmap = bitmap;
            this.crop = crop;
        }

        @Override
        public void close() {
        }

        @Override
        public Rect getCropRect() {
            return new Rect(crop);
        }

        @Override
        public ImageInfo getImageInfo() {
            // Rotation is always 0 in this stub, while CameraX reports the rotation needed to turn
            // the image upright.
            return () -> 0;
        }

        @Override
        public Bitmap toBitmap() {
            return bitmap;
        }
    }

    public static final class Builder {
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;
        private ResolutionSelector resolutionSelector;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            this.resolutionSelector = resolutionSelector;
            return this;
        }

        public ImageCapture build() {
            ResolutionSelector selector = resolutionSelector != null ? resolutionSelector
                    : new ResolutionSelector.Builder().build();
            // The output size is fixed at build time from the selector alone; CameraX picks it
            // when binding, from the sizes the camera supports.
            return new ImageCapture(captureMode, selector.resolve());
        }
    }
}
