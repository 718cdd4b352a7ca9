package unnamed;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to get extra surface combinations for Cameras with quirks.
 */
public class ExtraSurfaceCombinationsHelper {
    public final ExtraSupportedSurfaceCombinationsQuirk quirk;

    public ExtraSurfaceCombinationsHelper() {
        // The quirk is looked up once per instance. It is null on devices without it.
        quirk = CameraQuirks.get(ExtraSupportedSurfaceCombinationsQuirk.class);
    }

    /**
     * Gets the extra surface combinations with the given camera id if applicable.
     * <p>
     * Returns an empty list when the device has no {@link ExtraSupportedSurfaceCombinationsQuirk}.
     *
     * @param cameraId The camera id string of the camera to get extra surface combinations.
     * @return The extra surface combinations if applicable.
     */
    public List getExtraSurfaceCombinations(String cameraId) {
        if (quirk == null) {
            // Each call gets a new empty list, so callers may change it.
            return new ArrayList<>();
        }
        return quirk.getExtraSupportedSurfaceCombinations(cameraId);
    }
}
