// Stand-in for SpinKit's SpinKitView (not on Maven Central): a spinning arc.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;

    public SpinKitView(Context context) {
        this(context, null);
    }

    /**
     * Style and colour attributes are never read, so every instance draws the same white arc
     * instead of the animation the library's style attribute picks.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(0xFFFFFFFF);
        setIndeterminate(true);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - 4;
        if (r <= 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 270, false, paint);
        angle = (angle + 8) % 360;
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
