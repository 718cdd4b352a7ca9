/*
 * Sizes itself to the dot count and paints 8 dp dots, white for the selected index and translucent
 * white for the rest.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A row of dots, the current page's filled. */
public class BannerIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;

    public BannerIndicatorView(Context context) {
        super(context);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        // Each dot gets a 16 dp slot, and the width stays at least 1 px when count is 0.
        setMeasuredDimension(Math.max(1, count * dot * 2), dot);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            // Centres sit 4r apart, leaving one dot diameter of gap; at 2x density three dots lie
            // at x 8, 40 and 72 px.
            canvas.drawCircle(r + i * 4 * r, r, r, paint);
        }
    }
}
