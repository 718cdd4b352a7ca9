// Stand-in for jetradarmobile SnowfallView (not on Maven Central): white flakes falling until stopFalling().
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowfallView extends View {

    private static final int FLAKES = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[FLAKES], y = new float[FLAKES], speed = new float[FLAKES], size = new float[FLAKES];
    private boolean falling = true;

    public SnowfallView(Context context) {
        this(context, null);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        // The attributes go only to View, so snowfall settings in XML (flake count, sizes, speeds,
        // image) have no effect here, unlike the library, which reads them.
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        for (int i = 0; i < FLAKES; i++) {
            y[i] = -1;
        }
    }

    public void stopFalling() {
        falling = false;
    }

    public void restartFalling() {
        falling = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        boolean any = false;
        for (int i = 0; i < FLAKES; i++) {
            if (y[i] < 0 || y[i] > h) {
                if (!falling) {
                    continue;
                }
                x[i] = random.nextFloat() * w;
                y[i] = random.nextFloat() * h * (y[i] < 0 ? 1 : 0);
                speed[i] = 2 + random.nextFloat() * 6;
                size[i] = 2 + random.nextFloat() * 6;
            }
            y[i] += speed[i];
            canvas.drawCircle(x[i], y[i], size[i], paint);
            any = true;
        }
        if (any) {
            postInvalidateOnAnimation();
        }
    }
}
