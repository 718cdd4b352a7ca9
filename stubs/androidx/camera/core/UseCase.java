// Stand-in for CameraX UseCase (CameraX is not on Maven Central): something bound to a camera.
package androidx.camera.core;

public abstract class UseCase {

    ViewPort viewPort;
    boolean bound;

    /** Called by the camera provider when the use case is bound. */
    public void onBind(ViewPort viewPort) {
        this.viewPort = viewPort;
        bound = true;
    }

    public void onUnbind() {
        bound = false;
    }
}
