package unnamed;

import android.view.Surface;

public class SurfaceException extends RendererException {

    /** The id of the surface. */
    public final int surfaceId;

    /** Whether the surface was missing or valid at the time of the exception. */
    public final boolean surfaceValid;

    /**
     * @param cause The cause of the exception.
     * @param surface The surface that caused the failure.
     */
    public SurfaceException(Throwable cause, Format format, Surface surface) {
        super(cause, format);
        this.surfaceId = System.identityHashCode(surface);
        this.surfaceValid = surface == null || surface.isValid();
    }

}
