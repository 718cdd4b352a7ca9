package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * The prop of a couple moment, drawn between the pair: 0 a cake with the days on it, 1 tea, 3 a
 * noodle dinner, 4 a wish lantern. Sizes are in hundredths of a figure width (the 100 x 130 frame
 * of a figure).
 */
public class MomentView extends View {

    public static final int CAKE = 0;
    public static final int TEA = 1;
    public static final int DINNER = 3;
    public static final int WISH = 4;

    /** How long one showing lasts, and one loop of the demo. */
    private static final float LENGTH_SECONDS = 6f;

    private final int kind;
    private final float gap;
    private final float rise;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final long startedAt = SystemClock.uptimeMillis();
    private int days;
    private boolean demo;
    private float noodle = 1f;
    private float scale;
    private float figureX;
    private float figureY;

    /**
     * @param gap  the gap between the two figures, in hundredths of a figure width
     * @param rise how far the prop sits above the hands, in the same units
     */
    public MomentView(Context context, int kind, float gap, float rise) {
        super(context);
        this.kind = kind;
        this.gap = gap;
        this.rise = rise;
    }

    public void setDays(int days) {
        this.days = days;
        invalidate();
    }

    /** Loops by itself, as on the preview cards. */
    public void setDemo() {
        demo = true;
    }

    /** How much of the noodles is left, 0..1. */
    public void setNoodle(float left) {
        noodle = Math.max(0f, Math.min(1f, left));
        invalidate();
    }

    /**
     * The size of a figure (its width over 100) and where the left figure's top-left corner is.
     */
    public void setFrame(float scale, float x, float y) {
        this.scale = scale;
        this.figureX = x;
        this.figureY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scale <= 0f) return;
        float t = (SystemClock.uptimeMillis() - startedAt) / 1000f;
        if (demo) t %= LENGTH_SECONDS;
        else t = Math.min(t, LENGTH_SECONDS);
        canvas.save();
        // Centred between the pair, at the height of their hands.
        canvas.translate(figureX + (50f + gap / 2f) * scale, figureY + (92f - rise) * scale);
        canvas.scale(scale, scale);
        switch (kind) {
            case CAKE:
                drawCake(canvas, t);
                break;
            case TEA:
                drawTea(canvas, t);
                break;
            case DINNER:
                drawDinner(canvas, t);
                break;
            case WISH:
                drawWish(canvas, t);
                break;
        }
        canvas.restore();
    }

    private void drawCake(Canvas canvas, float t) {
        paint.setColor(0xFFFFF3E0);
        rect.set(-18f, -14f, 18f, 4f);
        canvas.drawRoundRect(rect, 3f, 3f, paint);
        paint.setColor(0xFFF48FB1);
        canvas.drawRect(-18f, -14f, 18f, -9f, paint);
        paint.setColor(0xFFAD1457);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(8f);
        canvas.drawText(String.valueOf(days), 0f, 1f, paint);
        // The candle burns for the first part, then is blown out.
        paint.setColor(0xFF90CAF9);
        canvas.drawRect(-1.5f, -24f, 1.5f, -14f, paint);
        if (t < LENGTH_SECONDS * 0.6f) {
            paint.setColor(0xFFFFB300);
            float flicker = (float) Math.sin(t * 20f) * 0.8f;
            canvas.drawCircle(flicker, -27f, 2.6f, paint);
        }
    }

    private void drawTea(Canvas canvas, float t) {
        paint.setColor(0xFFFFFFFF);
        rect.set(-16f, -8f, -6f, 2f);
        canvas.drawRoundRect(rect, 2f, 2f, paint);
        rect.set(6f, -8f, 16f, 2f);
        canvas.drawRoundRect(rect, 2f, 2f, paint);
        // Steam rises from both cups.
        paint.setColor(0x66BDBDBD);
        float s = (t * 6f) % 10f;
        canvas.drawCircle(-11f, -10f - s, 1.6f, paint);
        canvas.drawCircle(11f, -12f - (s + 4f) % 10f, 1.6f, paint);
    }

    private void drawDinner(Canvas canvas, float t) {
        paint.setColor(0xFF8D6E63);
        canvas.drawRect(-24f, 2f, 24f, 5f, paint);
        paint.setColor(0xFFFFFFFF);
        rect.set(-10f, -8f, 10f, 2f);
        canvas.drawArc(rect, 0f, 180f, true, paint);
        // The noodles go down as they eat.
        float left = demo ? noodle * (1f - (t / LENGTH_SECONDS) * 0.5f) : noodle;
        paint.setColor(0xFFFFD54F);
        canvas.drawRect(-8f, -3f - 4f * left, 8f, -2f, paint);
    }

    private void drawWish(Canvas canvas, float t) {
        // The lantern rises and glows.
        float up = t / LENGTH_SECONDS * 60f;
        paint.setColor(0x55FFCA28);
        canvas.drawCircle(0f, -20f - up, 12f, paint);
        paint.setColor(0xFFFFA000);
        rect.set(-6f, -28f - up, 6f, -12f - up);
        canvas.drawRoundRect(rect, 3f, 3f, paint);
    }
}
