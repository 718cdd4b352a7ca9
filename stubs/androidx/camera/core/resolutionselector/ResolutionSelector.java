// Stand-in for CameraX ResolutionSelector (CameraX is not on Maven Central): picks the output size of a use case.
package androidx.camera.core.resolutionselector;

import android.util.Size;

public final class ResolutionSelector {

    private final AspectRatioStrategy aspectRatioStrategy;
    private final ResolutionStrategy resolutionStrategy;

    ResolutionSelector(AspectRatioStrategy aspectRatioStrategy, ResolutionStrategy resolutionStrategy) {
        this.aspectRatioStrategy = aspectRatioStrategy;
        this.resolutionStrategy = resolutionStrategy;
    }

    /** The bound size if one was given (640 wide otherwise), at the preferred aspect ratio. */
    public Size resolve() {
        int width = resolutionStrategy != null && resolutionStrategy.getBoundSize() != null
                ? resolutionStrategy.getBoundSize().getWidth() : 640;
        AspectRatioStrategy ratio = aspectRatioStrategy != null ? aspectRatioStrategy
                : AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
        return new Size(width, width * ratio.height / ratio.width);
    }

    public static final class Builder {
        private AspectRatioStrategy aspectRatioStrategy;
        private ResolutionStrategy resolutionStrategy;

        public Builder setAspectRatioStrategy(AspectRatioStrategy aspectRatioStrategy) {
            this.aspectRatioStrategy = aspectRatioStrategy;
            return this;
        }

        public Builder setResolutionStrategy(ResolutionStrategy resolutionStrategy) {
            this.resolutionStrategy = resolutionStrategy;
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector(aspectRatioStrategy, resolutionStrategy);
        }
    }
}
