/*
 * Glide library module base with an empty options hook that opts into manifest parsing.
 */
package unnamed;

import android.content.Context;

public abstract class CustomGlideModule extends com.bumptech.glide.module.LibraryGlideModule {
    public void applyGlideOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
    }

    public boolean shouldParseManifest() {
        return true;
    }
}
