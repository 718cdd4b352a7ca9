/*
 * Animates a full-view backdrop frame by frame: onDraw measures the elapsed time, moves and
 * redraws the hearts, paints the glow circle once setFocus has been called, then schedules the
 * next frame while the view is attached. Hearts live as rows of six floats in one shared array.
 * They are placed lazily on the first draw that has a real size, and recycled below the bottom
 * edge when they leave the top. setFocus builds the gradient shader once, and onDraw only reuses
 * it.
 */
package com.norvazo.beenlovememory.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Splash backdrop that draws white hearts drifting upward and, once a focus
 * point is set, a soft radial glow around it. Movement is scaled by the time
 * between frames.
 */
public class SplashBackdropView extends View {

    /**
     * Number of rows in hearts; respawn overwrites each row in place, so no row is ever
     * reallocated.
     */
    private static final int HEART_COUNT = 14;

    private final Random random = new Random();
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heartPath = new Path();

    /** Each heart: x, y, size, speed, phase(sway), alpha. */
    private final float[][] hearts = new float[HEART_COUNT][6];

    private float focusX, focusY, focusRadius;
    private boolean hasFocus;
    private boolean heartsPlaced;
    private long lastFrame;
    /**
     * Pixels per dp, read once so that sizes, speeds and sway all scale with screen density.
     */
    private final float dp;

    public SplashBackdropView(Context context) {
        this(context, null);
    }

    public SplashBackdropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        heartPaint.setColor(0xFFFFFFFF);
    }

    private void drawHeart(Canvas canvas, float cx, float cy, float size) {
        // s is half the size: the bottom tip sits at cy+s and the notch between the lobes at
        // cy-0.6s. For size 10 the tip is 5 px below cy, the notch is 3 px above it, and the outer
        // control points reach 11 px to each side.
        float s = size / 2f;
        heartPath.reset();
        heartPath.moveTo(cx, cy + s);
        heartPath.cubicTo(cx - s * 2.2f, cy - s * 0.4f, cx - s * 0.8f, cy - s * 1.8f,
                cx, cy - s * 0.6f);
        heartPath.cubicTo(cx + s * 0.8f, cy - s * 1.8f, cx + s * 2.2f, cy - s * 0.4f,
                cx, cy + s);
        heartPath.close();
        canvas.drawPath(heartPath, heartPaint);
    }

    private void drawHearts(Canvas canvas, float dt) {
        int w = getWidth();
        int h = getHeight();
        // Before layout, width or height is 0 and nothing can be placed, so placement waits for a
        // later frame.
        if (w == 0 || h == 0) return;

        // Lazy placement once the view has real dimensions.
        if (!heartsPlaced) {
            heartsPlaced = true;
            for (float[] heart : hearts) {
                respawn(heart, w, h, true);
            }
        }

        for (float[] heart : hearts) {
            // drift upward
            heart[1] -= heart[3] * dt;
            heart[4] += dt;
            // A heart is recycled once it sits above the top by twice its size, which matches the
            // start position below the bottom that respawn uses.
            if (heart[1] < -heart[2] * 2f) {
                respawn(heart, w, h, false);
            }

            // The sway is a sine of the accumulated phase at 1.3 rad per second, reaching up to 10
            // dp to either side.
            float swayX = (float) Math.sin(heart[4] * 1.3f) * 10f * dp;
            // fade near top/bottom for a soft vanishing edge
            float edge = Math.min(1f, Math.min(
                    (h - heart[1]) / (h * 0.25f),
                    heart[1] / (h * 0.30f)));
            // With h = 1000 and y = 150, edge is min(3.4, 0.5) = 0.5, so a base alpha of 60
            // becomes 30. Above the top or below the bottom a ratio turns negative, and max clamps
            // alpha to 0.
            int alpha = (int) (heart[5] * Math.max(0, edge));
            heartPaint.setAlpha(alpha);

            drawHeart(canvas, heart[0] + swayX, heart[1], heart[2]);
        }
    }

    private void respawn(float[] heart, int w, int h, boolean anywhere) {
        heart[0] = random.nextFloat() * w;
        heart[2] = (7 + random.nextFloat() * 9) * dp; // size
        // With anywhere set, hearts are spread over the full height at first placement; otherwise
        // a heart starts below the bottom edge and drifts in.
        heart[1] = anywhere ? random.nextFloat() * h : h + heart[2] * 2f;
        heart[3] = (18 + random.nextFloat() * 26) * dp; // speed
        heart[4] = random.nextFloat() * 6.28f;          // sway phase
        heart[5] = 40 + random.nextFloat() * 50;        // alpha
    }

    @Override
    public void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // The first frame moves nothing, since lastFrame is still 0. Later gaps are capped at 0.05
        // s, so a 200 ms stall moves the hearts no further than a 50 ms one.
        float dt = lastFrame == 0 ? 0f : Math.min(0.05f, (now - lastFrame) / 1000f);
        lastFrame = now;

        drawHearts(canvas, dt);

        if (hasFocus) {
            canvas.drawCircle(focusX, focusY, focusRadius * 2.4f, glowPaint);
        }

        if (isAttachedToWindow()) {
            // Requesting a redraw on every animation frame keeps the loop running; once the view
            // is detached, no further frame is requested.
            postInvalidateOnAnimation();
        }
    }

    public void setFocus(float x, float y, float radius) {
        focusX = x;
        focusY = y;
        focusRadius = radius;
        hasFocus = true;
        // The gradient radius matches the 2.4x circle drawn in onDraw, so the white is densest at
        // the centre and fully transparent at the circle's edge.
        glowPaint.setShader(new RadialGradient(x, y, radius * 2.4f,
                new int[]{0x66FFFFFF, 0x22FFFFFF, 0x00FFFFFF},
                new float[]{0f, 0.45f, 1f}, Shader.TileMode.CLAMP));
        invalidate();
    }
}
