// Stand-in for the forked waveloadingview ShapeImageView (not on Maven Central): an ImageView clipped to a shape drawable.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shape;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** shape is a drawable resource whose opaque part is kept; 0 keeps a circle. */
    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        canvas.drawBitmap(mask(getContext(), shape, w, h), 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }

    static Bitmap mask(Context context, int shape, int w, int h) {
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mask);
        Drawable d = null;
        if (shape != 0) {
            try {
                d = context.getResources().getDrawable(shape, context.getTheme());
            } catch (RuntimeException e) {
                d = null;
            }
        }
        if (d != null) {
            d.setBounds(0, 0, w, h);
            d.draw(c);
        } else {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            c.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, p);
        }
        return mask;
    }
}
