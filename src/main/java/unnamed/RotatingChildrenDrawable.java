package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A [ChildrenDrawable] that draws its children rotated around the center of the drawable's bounds.
 */
public abstract class RotatingChildrenDrawable extends ChildrenDrawable {
    @Override
    public void drawChildren(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            ChildDrawable c = getChildAt(i);

            int saveCount = canvas.save();
            // Integer division truncates the angles. With 7 children they are 0, 51, 102 and so
            // on.
            canvas.rotate(360 * i / getChildCount(), getBounds().centerX(), getBounds().centerY());

            c.draw(canvas);
            canvas.restoreToCount(saveCount);
        }    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);

        Rect bound = clipBounds(rect);
        int l, t;
        // Every child gets the same square at the top center; rotation places it around the circle
        int itemHeight = (int) (bound.width() * Math.PI / 3.6f / getChildCount());
        l = bound.centerX() - itemHeight;
        t = bound.top;
        for (int i = 0; i < getChildCount(); i++) {
            ChildDrawable c = getChildAt(i);

            c.setDrawBounds(l, t, l + 2 * itemHeight, t + 2 * itemHeight);
        }
    }
}
