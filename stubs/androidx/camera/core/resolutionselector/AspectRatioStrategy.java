// Stand-in for CameraX AspectRatioStrategy (CameraX is not on Maven Central).
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {

    public static final AspectRatioStrategy RATIO_4_3_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy(4, 3);

    final int width;
    final int height;

    private AspectRatioStrategy(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
