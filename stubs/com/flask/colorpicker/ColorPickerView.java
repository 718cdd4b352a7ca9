// Stand-in for QuadFlask colorpicker's ColorPickerView (not on Maven Central): a hue/saturation wheel of dots; a tap picks one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    public interface OnColorSelectedListener {
        void onColorSelected(int selectedColor);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 8;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4f);
        ring.setColor(Color.BLACK);
    }

    public void setRenderer(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Only one listener is kept here, so a later call replaces the earlier one; the library's
     * addOnColorSelectedListener appends each listener to a list.
     */
    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private float dotRadius(int ring, float max) {
        float step = max / density;
        return wheelType == WHEEL_TYPE.FLOWER ? step * (0.25f + 0.25f * ring / density) : step * 0.4f;
    }

    private int colorAt(int ringIndex, int dot, int dots) {
        float hue = 360f * dot / dots;
        float sat = ringIndex / (float) (density - 1);
        return Color.HSVToColor(new float[]{hue, sat, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, max = Math.min(cx, cy);
        for (int r = 0; r < density; r++) {
            float dist = max * r / density;
            int dots = r == 0 ? 1 : r * 6;
            for (int i = 0; i < dots; i++) {
                double a = 2 * Math.PI * i / dots;
                float x = cx + (float) (dist * Math.cos(a)), y = cy + (float) (dist * Math.sin(a));
                int color = colorAt(r, i, dots);
                paint.setColor(color);
                float rad = dotRadius(r, max);
                canvas.drawCircle(x, y, rad, paint);
                if (color == selectedColor) {
                    canvas.drawCircle(x, y, rad, ring);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, max = Math.min(cx, cy);
        float best = Float.MAX_VALUE;
        for (int r = 0; r < density; r++) {
            float dist = max * r / density;
            int dots = r == 0 ? 1 : r * 6;
            for (int i = 0; i < dots; i++) {
                double a = 2 * Math.PI * i / dots;
                float d = (float) Math.hypot(cx + dist * Math.cos(a) - event.getX(), cy + dist * Math.sin(a) - event.getY());
                if (d < best) {
                    best = d;
                    selectedColor = colorAt(r, i, dots);
                }
            }
        }
        invalidate();
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
