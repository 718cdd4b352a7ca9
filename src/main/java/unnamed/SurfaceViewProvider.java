/*
 * Supplies a sized debug preview SurfaceView; NO_PREVIEW always returns null.
 */
package unnamed;

import android.view.SurfaceView;

public interface SurfaceViewProvider {
    SurfaceView getDebugPreviewSurfaceView(int width, int height);

    SurfaceViewProvider NO_PREVIEW = (width, height) -> {
        return null;
    };
}
