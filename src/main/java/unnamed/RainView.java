package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Rain falling over the pair, with one umbrella held over both of them.
 */
public class RainView extends View {

    private static final int DROPS = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float dp;
    private float umbrellaX = Float.NaN;
    private float umbrellaTop;
    private float umbrellaWidth;
    private float handX;
    private float handY;
    private float time;
    private float rain = 1f;
    private float alpha = 1f;

    public RainView(Context context) {
        super(context);
        this.dp = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The canopy is centred on x with its top at top; the handle runs down to the hand.
     */
    public void setUmbrella(float x, float top, float width, float handX, float handY) {
        this.umbrellaX = x;
        this.umbrellaTop = top;
        this.umbrellaWidth = width;
        this.handX = handX;
        this.handY = handY;
        invalidate();
    }

    /**
     * time moves the drops on; rain is how heavy it falls (0..1) and alpha how visible it all is.
     */
    public void setState(float time, float rain, float alpha) {
        this.time = time;
        this.rain = rain;
        this.alpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || alpha <= 0f) return;
        float half = umbrellaWidth / 2f;
        paint.setStrokeWidth(Math.max(1f, dp));
        paint.setColor(0x8890CAF9);
        paint.setAlpha(Math.round(136 * alpha));
        int drops = Math.round(DROPS * rain);
        for (int i = 0; i < drops; i++) {
            // Each drop has its own column and speed, and wraps round from the bottom.
            float x = ((i * 37) % 100) / 100f * w;
            float speed = h * (0.9f + (i % 5) * 0.15f);
            float y = (time * speed + i * h / (float) DROPS) % (h + 10f * dp) - 10f * dp;
            // No rain under the canopy.
            if (!Float.isNaN(umbrellaX) && Math.abs(x - umbrellaX) < half && y > umbrellaTop) continue;
            canvas.drawLine(x, y, x - 2f * dp, y + 8f * dp, paint);
        }
        if (Float.isNaN(umbrellaX)) return;
        paint.setColor(0xFF8D6E63);
        paint.setAlpha(Math.round(255 * alpha));
        canvas.drawLine(umbrellaX, umbrellaTop + half * 0.5f, handX, handY, paint);
        paint.setColor(0xFFEC407A);
        paint.setAlpha(Math.round(255 * alpha));
        oval.set(umbrellaX - half, umbrellaTop, umbrellaX + half, umbrellaTop + half);
        canvas.drawArc(oval, 180f, 180f, true, paint);
    }
}
