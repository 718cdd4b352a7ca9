/*
 * Completes a pending future once a capture result shows the requested crop region took effect.
 * addRequestOption puts cropRegion into each request as a required option; onCaptureResult
 * compares the request's region with appliedCropRegion, and resetZoom clears both regions and
 * fails any pending completer.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Zoom implementation that applies a crop region to capture requests.
 */
public final class ZoomCropController implements ZoomControl.CaptureResultListener {

    public final CameraInfo characteristics;
    /**
     * Region added to new requests; appliedCropRegion is the one the pending completer waits for.
     */
    public Rect cropRegion = null;
    public Rect appliedCropRegion = null;
    public FutureAdapter.CompletionCallback completer;

    public ZoomCropController(CameraInfo characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public void addRequestOption(CameraRequestConfig.CaptureRequestBuilder builder) {
        if (cropRegion != null) {
            builder.setCaptureRequestOption(
                    CaptureRequest.SCALER_CROP_REGION,
                    cropRegion,
                    OptionConfig.RequestRequirement.REQUIRED);
        }
    }

    @Override
    public void onCaptureResult(TotalCaptureResult result) {
        if (completer == null) {
            return;
        }
        CaptureRequest request = result.getRequest();
        Rect cropRegion = (request == null)
                ? null
                : request.get(CaptureRequest.SCALER_CROP_REGION);

        // Results from requests still carrying an older region are ignored, so completion waits
        // until appliedCropRegion appears; a result without a region never matches.
        if (appliedCropRegion != null && appliedCropRegion.equals(cropRegion)) {
            completer.set(null);
            completer = null;
            appliedCropRegion = null;
        }
    }

    @Override
    public void resetZoom() {
        appliedCropRegion = null;
        cropRegion = null;
        if (completer != null) {
            completer.setException(new CameraException("Camera is not active."));
            completer = null;
        }
    }

    @Override
    public float getMaxZoom() {
        // Clamped to at least getMinZoom, so a missing value or a reported 0.5 both give 1.0.
        Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom == null) {
            return getMinZoom();
        }
        return maxZoom < getMinZoom() ? getMinZoom() : maxZoom;
    }

    @Override
    public float getMinZoom() {
        return 1.0F;
    }
}
