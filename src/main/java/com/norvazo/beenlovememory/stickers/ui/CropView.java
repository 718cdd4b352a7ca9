/*
 * Keeps one Matrix that maps photo pixels to view pixels, and a fixed circle (cx, cy, radius)
 * placed when the view is laid out. reset builds the matrix from the minimum fitting scale or from
 * a start circle, and it runs only once both the photo and a non-zero radius exist, so setPhoto
 * may come before or after layout. Pinch and drag post onto the same matrix and then call clamp.
 * crop and circleOnPhoto read that matrix back to turn the framing into a bitmap and into photo
 * coordinates.
 */
package com.norvazo.beenlovememory.stickers.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pan and zoom a photo behind a fixed circle — the area the sticker keeps. The framing never leaves
 * a gap, so the saved crop is always fully covered.
 */
public class CropView extends View {

    /**
     * Zoom cap relative to minScale, so the scale stays between minScale and eight times minScale.
     */
    private static final float MAX_ZOOM = 8f;

    private final Matrix matrix = new Matrix();
    private final Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaler;

    private Bitmap photo;
    private float cx;
    private float cy;
    private float radius;
    private float minScale;
    private float lastX;
    private float lastY;
    /**
     * Stored so that a later reset, such as one from onSizeChanged, reapplies it.
     */
    private float[] startCircle;
    private boolean touched;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0xA8180A10);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFF5B700);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float wanted = current * detector.getScaleFactor();
                // Clamps the target scale, then posts only the ratio to the current scale.
                // Example: minScale 0.5, current 1, gesture factor 5 gives wanted 4 and factor 4.
                wanted = Math.max(minScale, Math.min(minScale * MAX_ZOOM, wanted));
                float factor = wanted / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                clamp();
                invalidate();
                return true;
            }
        });
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        reset();
        invalidate();
    }

    public void setStartCircle(float x, float y, float r) {
        startCircle = new float[]{x, y, r};
        reset();
        invalidate();
    }

    /**
     * The circle (centre and radius) in the photo's own pixels — what gets saved alongside the source.
     */
    public float[] circleOnPhoto() {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] centre = {cx, cy};
        inverse.mapPoints(centre);
        // This division is valid because the matrix only ever holds a uniform scale plus a
        // translation. Example: radius 150 at scale 0.5 is 300 photo pixels.
        float circleRadius = radius / currentScale();
        return new float[] {centre[0], centre[1], circleRadius};
    }

    public Bitmap crop(int size) {
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Map the circle's bounding box onto the output square.
        float scale = size / (radius * 2);
        canvas.scale(scale, scale);
        canvas.translate(-(cx - radius), -(cy - radius));
        canvas.drawBitmap(photo, matrix, photoPaint);
        return out;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cx = w / 2f;
        // The circle sits a little above the vertical centre; its radius is 38% of the shorter
        // side.
        cy = h * 0.42f;
        radius = Math.min(w, h) * 0.38f;
        mask.reset();
        // EVEN_ODD turns the circle into a hole, so maskPaint dims only the area outside it.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, w, h, Path.Direction.CW);
        mask.addCircle(cx, cy, radius, Path.Direction.CW);
        // radius is zero before the first layout, so this is the first point where reset can place
        // the photo.
        reset();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (photo != null) canvas.drawBitmap(photo, matrix, photoPaint);
        canvas.drawPath(mask, maskPaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }

    /**
     * True once the user has touched the view — so a late face-detection result won't override a crop
     * they set by hand.
     */
    public boolean isTouched() {
        return touched;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Set before the null-photo check, so a touch made while the photo is still loading also
        // counts.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) touched = true;
        if (photo == null) return false;
        scaler.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continues from a finger that is still down, so the next move doesn't jump by the
                // gap between the two fingers.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag pans only with one finger and no pinch in progress; lastX and lastY are
                // updated anyway.
                if (!scaler.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    clamp();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Fits the photo to the circle, or centres it on the start circle when one is set.
     */
    private void reset() {
        if (photo == null || radius == 0) return;
        // Makes the shorter side exactly fill the diameter. Example: a 2000×1000 photo with radius
        // 150 gives 300/1000 = 0.3.
        minScale = (radius * 2) / Math.min(photo.getWidth(), photo.getHeight());
        if (startCircle != null && startCircle[2] > 0) {
            // Scales the start circle to the view circle, within the zoom limits. Example: r 200
            // and radius 150 give 0.75.
            float scale = Math.max(minScale, Math.min(minScale * MAX_ZOOM, radius / startCircle[2]));
            matrix.setScale(scale, scale);
            // Moves the start circle's centre onto (cx, cy).
            matrix.postTranslate(cx - startCircle[0] * scale, cy - startCircle[1] * scale);
            clamp();
            return;
        }
        matrix.setScale(minScale, minScale);
        matrix.postTranslate(
                cx - photo.getWidth() * minScale / 2f,
                cy - photo.getHeight() * minScale / 2f);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the photo covering the whole circle so a drag or pinch can't open a gap.
     */
    private void clamp() {
        bounds.set(0, 0, photo.getWidth(), photo.getHeight());
        matrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        // Because the scale is at least minScale, the mapped photo is never narrower than the
        // circle's bounding square, so at most one side per axis needs a shift. Example: left 20
        // px inside the square gives dx = -20.
        if (bounds.left > cx - radius) dx = cx - radius - bounds.left;
        if (bounds.right < cx + radius) dx = cx + radius - bounds.right;
        if (bounds.top > cy - radius) dy = cy - radius - bounds.top;
        if (bounds.bottom < cy + radius) dy = cy + radius - bounds.bottom;
        matrix.postTranslate(dx, dy);
    }
}
