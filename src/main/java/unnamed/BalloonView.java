/*
 * Draws one of two parts of a balloon: the heart with the day count, tilted about the view's
 * bottom centre, or the string curving from below the balloon point to a hand. setDays and setHand
 * store their values and trigger a redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The heart balloon with the love-days count, or its string. The heart is 80 x 76 dp; the string
 * part (90 x 144 dp) runs from the balloon point, 36 dp below its top, to the hand.
 */
public class BalloonView extends View {

    private final boolean heart;
    private final float dp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int days;
    /**
     * NaN until setHand is called; the string part draws nothing while it is unset.
     */
    private float handX = Float.NaN;
    private float handY;
    private float degrees;

    public BalloonView(Context context, boolean heart) {
        super(context);
        this.heart = heart;
        this.dp = context.getResources().getDisplayMetrics().density;
    }

    public void setDays(int days) {
        this.days = days;
        invalidate();
    }

    /**
     * The hand holding the string, in this view's coordinates, and the tilt of the balloon.
     */
    public void setHand(float x, float y, float degrees) {
        this.handX = x;
        this.handY = y;
        this.degrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float pointY = 36f * dp;
        if (!heart) {
            if (Float.isNaN(handX)) return;
            paint.setColor(0xFF9E9E9E);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, dp));
            path.reset();
            // The string starts 30 dp below the balloon point, 66 dp from the view top.
            path.moveTo(cx, pointY + 30f * dp);
            // The control point leans a fifth of the way toward the hand plus 6 dp, halfway down;
            // for example cx 45 dp and handX 85 dp give a control x of 59 dp.
            path.quadTo(cx + (handX - cx) * 0.2f + 6f * dp, (pointY + handY) / 2f, handX, handY);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            return;
        }
        canvas.save();
        // Rotating about the bottom centre turns the heart near its lower tip; restore() below
        // keeps the turn from reaching later drawing.
        canvas.rotate(degrees, cx, getHeight());
        float w = getWidth();
        float h = getHeight();
        paint.setColor(0xFFFF4081);
        path.reset();
        path.moveTo(w / 2f, h * 0.95f);
        path.cubicTo(-w * 0.1f, h * 0.5f, w * 0.15f, -h * 0.1f, w / 2f, h * 0.25f);
        path.cubicTo(w * 0.85f, -h * 0.1f, w * 1.1f, h * 0.5f, w / 2f, h * 0.95f);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        String text = String.valueOf(days);
        // Counts longer than four digits, such as 10000, drop from 19 dp to 15 dp so they fit
        // inside the heart.
        paint.setTextSize(text.length() > 4 ? 15f * dp : 19f * dp);
        canvas.drawText(text, w / 2f, h * 0.58f, paint);
        canvas.restore();
    }
}
