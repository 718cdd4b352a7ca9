package unnamed;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

public abstract class SensorImageInfo implements ImageInfo {

    public static ImageInfo create(
            @NonNull TagBundle tagBundle,
            long timestamp,
            int rotationDegrees,
            @NonNull Matrix sensorToBufferTransform) {
        // Always builds an ImageInfoImpl, and callers only see the ImageInfo type.
        return new ImageInfoImpl(tagBundle, timestamp, rotationDegrees,
                sensorToBufferTransform);
    }

    @NonNull
    @Override
    public abstract TagBundle getTagBundle();

    @Override
    public abstract long getTimestamp();

    @Override
    public abstract int getRotationDegrees();

    /**
     * The sensor to buffer transform matrix.
     */
    @NonNull
    public abstract Matrix getSensorToBufferTransform();

    /**
     * Populates the rotation degrees into an {@link ImageInfoBuilder}.
     *
     * @param builder where data are filled into.
     */
    @Override
    public void populate(@NonNull ImageInfoBuilder builder) {
        // Only rotation reaches the builder; the tag bundle, timestamp and sensor-to-buffer matrix
        // are never written to it.
        builder.setRotationDegrees(getRotationDegrees());
    }
}
