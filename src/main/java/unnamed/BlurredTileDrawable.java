/*
 * Draws up to three layers in its bounds: the slice of the frosted bitmap behind the tile, a
 * translucent white veil and a white rounded border. The positions of the background and tile are
 * read on every draw, so the slice matches where they were at the last redraw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Rounded tile background showing the part of the blurred wallpaper that lies behind the tile,
 * with a light veil and a thin white border.
 */
public class BlurredTileDrawable extends Drawable {

    private final ImageView background;
    private final View tile;
    private final View content;
    /**
     * May be null; then only the veil and border are drawn.
     */
    private final Bitmap frosted;
    private final float corner;
    private final float stroke;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint veil = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BlurredTileDrawable(ImageView background, View tile, View content, Bitmap frosted, float corner, float stroke) {
        this.background = background;
        this.tile = tile;
        this.content = content;
        this.frosted = frosted;
        this.corner = corner;
        this.stroke = stroke;
        veil.setColor(0x33FFFFFF);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(stroke);
        border.setColor(0x66FFFFFF);
        if (frosted != null) {
            // CLAMP repeats edge pixels wherever the shifted bitmap doesn't cover the tile.
            paint.setShader(new BitmapShader(frosted, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // Skipped before the background is laid out, when its zero size would make the scale zero.
        if (frosted != null && background.getWidth() > 0 && background.getHeight() > 0) {
            // Scales the blurred copy to the background view (centre crop) and shifts it by the
            // tile's offset from the background, so the tile shows what lies behind it.
            int[] bg = new int[2];
            int[] at = new int[2];
            background.getLocationInWindow(bg);
            tile.getLocationInWindow(at);
            float scale = Math.max(background.getWidth() / (float) frosted.getWidth(), background.getHeight() / (float) frosted.getHeight());
            // For example a 270x480 copy under a 1080x1920 background scales by 4, and a tile 40
            // px right of the background's left edge gets a dx of -40.
            float dx = (background.getWidth() - frosted.getWidth() * scale) / 2f - (at[0] - bg[0]);
            float dy = (background.getHeight() - frosted.getHeight() * scale) / 2f - (at[1] - bg[1]);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
        canvas.drawRoundRect(rect, corner, corner, veil);
        // Strokes straddle their path, so insetting by half the width keeps the whole border
        // inside the bounds.
        rect.inset(stroke / 2f, stroke / 2f);
        canvas.drawRoundRect(rect, corner, corner, border);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter reach only the blurred layer, not the veil or border.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners and the veil leave see-through pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
