// Stand-in for the forked waveloadingview WaveLoadingView (not on Maven Central): a shape filled by a moving wave up to the progress.
package me.itangqi.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {

    public enum ShapeType { TRIANGLE, CIRCLE, SQUARE, RECTANGLE, HEART }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private int shape;
    private int progress = 50;
    private float shift;
    private ValueAnimator animator;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(0xFFE91E63);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        borderPaint.setColor(0xFFE91E63);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        this.shape = 0;
        invalidate();
    }

    /** shape is a drawable resource used as the outline; 0 falls back to the shape type. */
    public void setShape_type(int shape) {
        this.shape = shape;
        invalidate();
    }

    public void setProgressValue(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgressValue() {
        return progress;
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            shift = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float level = h * (1f - progress / 100f);
        float amp = h * 0.04f;
        wave.reset();
        wave.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double a = 2 * Math.PI * (x / (double) w + shift);
            wave.lineTo(x, (float) (level + amp * Math.sin(a)));
        }
        wave.lineTo(w, h);
        wave.close();
        int layer = canvas.saveLayer(0, 0, w, h, null);
        canvas.drawPath(wave, wavePaint);
        Bitmap mask = shape != 0 ? ShapeImageView.mask(getContext(), shape, w, h) : typeMask(w, h);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
        if (shape == 0 && shapeType == ShapeType.CIRCLE) {
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - 2, borderPaint);
        }
    }

    private Bitmap typeMask(int w, int h) {
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mask);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        switch (shapeType) {
            case HEART:
                path.moveTo(w / 2f, h * 0.95f);
                path.cubicTo(-w * 0.2f, h * 0.4f, w * 0.25f, -h * 0.1f, w / 2f, h * 0.25f);
                path.cubicTo(w * 0.75f, -h * 0.1f, w * 1.2f, h * 0.4f, w / 2f, h * 0.95f);
                c.drawPath(path, p);
                break;
            case TRIANGLE:
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                c.drawPath(path, p);
                break;
            case SQUARE:
            case RECTANGLE:
                c.drawRect(0, 0, w, h, p);
                break;
            default:
                c.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, p);
        }
        return mask;
    }
}
