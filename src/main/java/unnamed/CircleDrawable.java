/*
 * Draws the largest circle that fits the shape's bounds, centred in them, and draws nothing while
 * the bounds are null.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class CircleDrawable extends BoundedShape {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (getBounds() != null) {
            // Integer division rounds down, so bounds of 101×60 give a radius of 30.
            int radius = Math.min(getBounds().width(), getBounds().height()) / 2;
            canvas.drawCircle(getBounds().centerX(), getBounds().centerY(), radius, paint);
        }
    }
}
