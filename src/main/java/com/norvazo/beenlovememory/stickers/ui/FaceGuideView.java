package com.norvazo.beenlovememory.stickers.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A full-screen dim overlay with a clear circle in the middle and a ring
 * around it, showing where the face should sit.
 */
public class FaceGuideView extends View {

    private final Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pathHole = new Path();
    private float cx, cy, radius;

    public FaceGuideView(Context c, AttributeSet a) {
        super(c, a);
        mask.setColor(0x99180A10);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(0xFFF5B700);
        float d = getResources().getDisplayMetrics().density;
        // 3 dp in pixels. At density 3 the ring is 9 px wide.
        ring.setStrokeWidth(d * 3f);
    }

    /** Center of clear area, in this view's coordinates. */
    public float centerX() { return cx; }
    public float centerY() { return cy; }
    public float radius() { return radius; }

    @Override
    public void onDraw(Canvas c) {
        // The mask is drawn first so the ring sits on top of the dim edge.
        c.drawPath(pathHole, mask);
        c.drawCircle(cx, cy, radius, ring);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cx = w / 2f;
        cy = h * 0.5f;
        // Fills 36% of the shorter side, so the ring fits in portrait and landscape. For example,
        // 1080x1920 gives a radius of 388.8 px.
        radius = Math.min(w, h) * 0.36f;
        // Even-odd fill leaves the circle unpainted inside the full rectangle.
        pathHole.reset();
        pathHole.setFillType(Path.FillType.EVEN_ODD);
        pathHole.addRect(0, 0, w, h, Path.Direction.CW);
        pathHole.addCircle(cx, cy, radius, Path.Direction.CW);
    }
}
