/*
 * Lets the user frame a bitmap under a fixed circle and export that circle as a square bitmap. One
 * Matrix maps photo pixels to view pixels. fitPhoto sets it from scratch when the photo or the
 * view size changes; pinches post-scale it around the focus point and drags post-translate it.
 * After each change, keepCircleCovered shifts it so the photo edges stay outside the circle. The
 * matrix only ever receives uniform scales and translations, which lets currentScale read the zoom
 * from a single entry. cropFace replays the same matrix onto an offscreen canvas, so the export
 * matches what is on screen.
 */
package com.norvazo.beenlovememory.couplewalk;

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

/** The gallery framing view: shows the photo with a circular viewport; drag to move, pinch to zoom. */
public class FaceCropView extends View {

    /** how far you may zoom in, relative to the value that makes the photo cover the circle */
    private static final float MAX_ZOOM = 6f;

    /**
     * Filtering smooths the bitmap when the matrix scales it.
     */
    private final Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Path maskPath = new Path();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaler;

    private Bitmap photo;
    private float cx;
    private float cy;
    /**
     * Circle centre and radius, set in onSizeChanged; the radius is 38% of the shorter view side.
     */
    private float radius;
    /**
     * Smallest allowed zoom: the scale at which the photo's shorter side equals the circle's
     * diameter.
     */
    private float minScale;
    /**
     * Last focus point of the drag, in view pixels.
     */
    private float lastX;
    private float lastY;

    public FaceCropView(Context context) {
        this(context, null);
    }

    public FaceCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        maskPaint.setColor(0xB3000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2.5f * density);
        ringPaint.setColor(0xFFFF4081);

        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                // Clamps to [minScale, 6 × minScale] and applies only the ratio; e.g. minScale
                // 1.0, current 5.8 and a gesture factor of 1.1 give target 6.0 rather than 6.38,
                // and a post-scale of about 1.034.
                float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, current * detector.getScaleFactor()));
                float factor = target / current;
                // Scaling around the gesture focus keeps the photo point under the fingers in
                // place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepCircleCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        // Refits from scratch, dropping any pan or zoom from a previous photo; if the view is not
        // laid out yet, onSizeChanged does the fit later.
        fitPhoto();
        invalidate();
    }

    /** whether a photo is loaded. */
    public boolean hasPhoto() {
        return photo != null;
    }

    /** renders the framed circle into a square bitmap of {@code diameter} px. */
    public Bitmap cropFace(int diameter) {
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Needs a loaded photo and a laid-out view. The canvas is scaled by diameter / (2 ×
        // radius), then shifted so the circle's top-left corner lands at the origin. E.g. radius
        // 400 and diameter 512 give factor 0.64, and the view square starting at (cx − 400, cy −
        // 400) fills the output.
        float factor = diameter / (radius * 2f);
        canvas.scale(factor, factor);
        canvas.translate(radius - cx, radius - cy);
        canvas.drawBitmap(photo, matrix, photoPaint);
        return output;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        cx = width / 2f;
        cy = height / 2f;
        radius = Math.min(width, height) * 0.38f;
        maskPath.reset();
        // Even-odd filling of the full rectangle plus the circle leaves the circle unpainted, so
        // the mask darkens only what lies outside the viewport.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, width, height, Path.Direction.CW);
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // A size change refits the photo, discarding the user's pan and zoom.
        fitPhoto();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (photo != null) {
            canvas.drawBitmap(photo, matrix, photoPaint);
        }
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a photo the view declines the gesture, so it receives no further events of it.
        if (photo == null) return false;
        // The scale detector sees every event before the pan logic, so a two-finger gesture both
        // zooms and pans with the movement of the fingers' average.
        scaler.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Uses the average of all pointers; since adding or lifting a finger shifts that
                // average, the pointer cases below reset lastX and lastY so the photo does not
                // jump.
                float x = focusX(event);
                float y = focusY(event);
                matrix.postTranslate(x - lastX, y - lastY);
                keepCircleCovered();
                lastX = x;
                lastY = y;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastX = focusX(event);
                lastY = focusY(event);
                break;
            default:
                break;
        }
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Valid because the matrix never holds rotation or skew, so MSCALE_X equals the uniform
        // zoom.
        return values[Matrix.MSCALE_X];
    }

    /** scale the photo to fit the view, but at least enough to cover the circle, and center it. */
    private void fitPhoto() {
        // Skipped until the view has a size; onSizeChanged calls this again once it does.
        if (photo == null || getWidth() == 0) return;
        float photoWidth = photo.getWidth();
        float photoHeight = photo.getHeight();
        // E.g. a 1000 × 800 photo in a 1080 × 1200 view: radius 410.4, cover scale 820.8 / 800 ≈
        // 1.026 and fit scale min(1.08, 1.5) = 1.08, so the photo starts at 1.08 and can be
        // pinched down to 1.026.
        float coverScale = radius * 2f / Math.min(photoWidth, photoHeight);
        float minViewScale = Math.max(coverScale, Math.min(getWidth() / photoWidth, getHeight() / photoHeight));
        minScale = coverScale;
        matrix.reset();
        matrix.setScale(minViewScale, minViewScale);
        matrix.postTranslate(cx - photoWidth * minViewScale / 2f, cy - photoHeight * minViewScale / 2f);
        keepCircleCovered();
    }

    /** after every transform, guarantee the circle is fully filled (no gaps inside it). */
    private void keepCircleCovered() {
        // Zoom never drops below the cover scale, so the photo is at least as wide and tall as the
        // circle's diameter, and one shift per axis is enough to put both edges outside it.
        bounds.set(0, 0, photo.getWidth(), photo.getHeight());
        matrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        // A left edge inside the circle moves the photo left; otherwise a right edge inside moves
        // it right; top and bottom work the same way.
        if (bounds.left > cx - radius) dx = cx - radius - bounds.left;
        else if (bounds.right < cx + radius) dx = cx + radius - bounds.right;
        if (bounds.top > cy - radius) dy = cy - radius - bounds.top;
        else if (bounds.bottom < cy + radius) dy = cy + radius - bounds.bottom;
        matrix.postTranslate(dx, dy);
    }

    private static float focusX(MotionEvent event) {
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is skipped to give
        // the focus of the fingers that remain.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sum += event.getX(i);
            count++;
        }
        // Falls back to the primary pointer when none is left to average.
        return count > 0 ? sum / count : event.getX();
    }

    private static float focusY(MotionEvent event) {
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sum += event.getY(i);
            count++;
        }
        return count > 0 ? sum / count : event.getY();
    }
}
