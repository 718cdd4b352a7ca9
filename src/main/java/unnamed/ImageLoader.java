package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Picasso request builder under the names the screens use.
 */
public class ImageLoader {
    private final Picasso picasso;
    private RequestCreator request;
    private boolean sized;
    private boolean centerCrop;

    private ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Picasso.with(context));
    }

    public ImageLoader load(String path) {
        request = picasso.load(path);
        return this;
    }

    public ImageLoader load(File file) {
        request = picasso.load(file);
        return this;
    }

    public ImageLoader load(Uri uri) {
        request = picasso.load(uri);
        return this;
    }

    public ImageLoader loadUri(Uri uri) {
        return load(uri);
    }

    public ImageLoader loadFile(File file) {
        return load(file);
    }

    /**
     * Shows a drawable resource.
     */
    public ImageLoader transition(int resId) {
        request = picasso.load(resId);
        return this;
    }

    public ImageLoader fit() {
        request.fit();
        sized = true;
        return this;
    }

    public ImageLoader resize(int width, int height) {
        request.resize(width, height);
        sized = true;
        return this;
    }

    public ImageLoader centerCrop() {
        request.centerCrop();
        centerCrop = true;
        return this;
    }

    public ImageLoader onlyScaleDown() {
        request.onlyScaleDown();
        return this;
    }

    public ImageLoader placeholder(int resId) {
        request.placeholder(resId);
        return this;
    }

    public ImageLoader error(int resId) {
        request.error(resId);
        return this;
    }

    public ImageLoader memoryPolicy(MemoryPolicy policy, MemoryPolicy... more) {
        request.memoryPolicy(policy, more);
        return this;
    }

    public ImageLoader skipMemoryCache() {
        request.memoryPolicy(MemoryPolicy.NO_CACHE);
        return this;
    }

    // Picasso's defaults already do these: cached, faded in, decoded to a bitmap.
    public ImageLoader cache() {
        return this;
    }

    public ImageLoader transition() {
        return this;
    }

    public ImageLoader transform() {
        return this;
    }

    public ImageLoader asBitmap() {
        return this;
    }

    public ImageLoader useDefaults() {
        return this;
    }

    public ImageLoader prepare() {
        return this;
    }

    public ImageLoader build() {
        return this;
    }

    public void into(ImageView target) {
        into(target, null);
    }

    /**
     * Center crop with no size crops to the view's size.
     */
    public void into(ImageView target, Callback callback) {
        if (centerCrop && !sized) {
            request.fit();
        }
        request.into(target, callback);
    }
}
