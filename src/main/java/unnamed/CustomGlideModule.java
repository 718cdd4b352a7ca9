package unnamed;

import android.content.Context;

public abstract class CustomGlideModule extends BaseGlideModule {
    /**
     * Does nothing by default; subclasses override it to adjust the builder.
     */
    public void applyGlideOptions(Context context, com.bumptech.glide.b builder) {
    }

    public boolean shouldParseManifest() {
        return true;
    }
}
