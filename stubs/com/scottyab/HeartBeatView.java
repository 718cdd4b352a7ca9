// Stand-in for scottyab HeartBeatView (not on Maven Central): an ImageView that beats.
package com.scottyab;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeartBeatView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private ObjectAnimator animator;
    private int duration = 1000;

    public HeartBeatView(Context context) {
        this(context, null);
    }

    public HeartBeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE91E63);
    }

    public void setDurationBasedOnBPM(int bpm) {
        if (bpm > 0) {
            duration = 60000 / bpm;
        }
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    public void start() {
        if (animator == null) {
            animator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0.8f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0.8f));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.setDuration(duration);
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth(), h = getHeight();
        heart.reset();
        heart.moveTo(w / 2, h * 0.9f);
        heart.cubicTo(-w * 0.2f, h * 0.4f, w * 0.25f, -h * 0.1f, w / 2, h * 0.25f);
        heart.cubicTo(w * 0.75f, -h * 0.1f, w * 1.2f, h * 0.4f, w / 2, h * 0.9f);
        heart.close();
        if (getColorFilter() != null) {
            paint.setColorFilter(getColorFilter());
        }
        canvas.drawPath(heart, paint);
    }
}
