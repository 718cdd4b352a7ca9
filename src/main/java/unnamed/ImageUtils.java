/*
 * Loads a background bitmap and makes a smaller blurred copy of it. blurredCopy scales the source
 * into a new ARGB bitmap, then runs three rounds of a horizontal and a vertical box blur over its
 * pixel array, passing the pixels back and forth between two buffers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    private static final int BLUR_RADIUS = 4;

    // MainActivity.wallDefault
    private static final String WALL_DEFAULT = "wallpaper/w_252.webp";

    /**
     * The stored background, else the default wallpaper; null when neither loads.
     */
    public static Bitmap load(Context context) {
        Bitmap source = ImageStorage.init(context, "background").getScreenBitmap();
        if (source == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The fallback asset is decoded at half width and half height; an IOException leaves
            // the result null.
            opts.inSampleSize = 2;
            try (InputStream is = context.getAssets().open(WALL_DEFAULT)) {
                source = BitmapFactory.decodeStream(is, null, opts);
            } catch (IOException ignored) {
            }
        }
        return source;
    }

    /**
     * A new bitmap targetWidth wide (same aspect ratio), box-blurred three times.
     */
    public static Bitmap blurredCopy(Bitmap source, int targetWidth) {
        int w = Math.max(1, targetWidth);
        // Height keeps the aspect ratio, e.g. a 1080x1920 source at width 270 gives 1920*270/1080
        // = 480; both sides are at least 1.
        int h = Math.max(1, Math.round((float) source.getHeight() * w / source.getWidth()));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // The first call blurs along rows into tmp and the second along columns back into
            // pixels, so after each pass the result is in pixels again.
            boxBlur(pixels, tmp, w, h, 1, w);
            boxBlur(tmp, pixels, h, w, w, 1);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each pixel with BLUR_RADIUS neighbours on either side along one axis.
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the borders, so n ranges from 5 at an edge to 9 inside;
                // sums are divided with integer truncation.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
