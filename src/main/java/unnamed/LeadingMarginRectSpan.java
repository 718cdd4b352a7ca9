/*
 * Paints a filled horizontal bar across the vertical middle of each line, as a leading-margin span
 * that reserves no margin. The span's paint copies the text paint, then SpanTheme styling is
 * applied, and the resulting stroke width sets the bar's thickness.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Draws a horizontal bar through the vertical middle of the line, spanning the canvas width.
 */
public class LeadingMarginRectSpan implements LeadingMarginSpan {
    public final Rect rect;
    public final Paint paint;
    public final SpanTheme config;

    public LeadingMarginRectSpan(SpanTheme config) {
        this.rect = DrawObjects.rect();
        this.paint = DrawObjects.paint();
        this.config = config;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom
        , CharSequence text, int start, int end, boolean first, Layout layout) {
        int cY = top + (bottom - top) / 2;
        paint.set(p);
        config.applyLineStyle(paint);
        // Half the stroke width, rounded at both steps. A 5px stroke gives 5, halves to 2.5, and
        // rounds to 3, so the bar is 6px tall.
        int halfStrokeHeight = (int)((int)(paint.getStrokeWidth() + 0.5f) / 2f + 0.5f);
        // For left-to-right text the bar runs from x to the canvas width. Otherwise it ends at x
        // and starts one canvas width to the left of x.
        int endX = dir > 0 ? c.getWidth() : x;
        int startX = dir > 0 ? x : endX - c.getWidth();
        rect.set(startX, cY - halfStrokeHeight, endX, cY + halfStrokeHeight);
        c.drawRect(rect, paint);
    }

}
