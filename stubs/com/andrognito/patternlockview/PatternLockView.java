// Stand-in for andrognito PatternLockView (not on Maven Central): a 3x3 grid of dots joined by dragging.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * 3 + column;
        }
    }

    /**
     * The grid is fixed at 3 by 3 here and no XML attributes are read, whereas the library takes
     * its dot count, colours and sizes from view attributes or setters.
     */
    private static final int COUNT = 3;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private float touchX, touchY;
    private boolean drawing;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xFFFFFFFF);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStrokeWidth(8f);
    }

    public int getDotCount() {
        return COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        for (PatternLockViewListener l : listeners) {
            l.onCleared();
        }
    }

    private float cx(int column) {
        return getWidth() * (column + 0.5f) / COUNT;
    }

    private float cy(int row) {
        return getHeight() * (row + 0.5f) / COUNT;
    }

    private Dot hit(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / (COUNT * 3f);
        for (int r = 0; r < COUNT; r++) {
            for (int c = 0; c < COUNT; c++) {
                if (Math.hypot(x - cx(c), y - cy(r)) <= radius) {
                    for (Dot d : pattern) {
                        if (d.row == r && d.column == c) {
                            return null;
                        }
                    }
                    return new Dot(r, c);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                for (PatternLockViewListener l : listeners) {
                    l.onStarted();
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                Dot dot = hit(touchX, touchY);
                if (dot != null) {
                    pattern.add(dot);
                    for (PatternLockViewListener l : listeners) {
                        l.onProgress(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener l : listeners) {
                        l.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / (COUNT * 8f);
        for (int r = 0; r < COUNT; r++) {
            for (int c = 0; c < COUNT; c++) {
                canvas.drawCircle(cx(c), cy(r), radius, dotPaint);
            }
        }
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(cx(a.column), cy(a.row), cx(b.column), cy(b.row), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(cx(last.column), cy(last.row), touchX, touchY, linePaint);
        }
    }
}
