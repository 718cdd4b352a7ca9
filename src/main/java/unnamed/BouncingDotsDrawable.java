/*
 * Draws a 3x3 grid of dots that each run the same 1,300 ms keyframe animation, offset by a
 * per-cell delay. createChildren builds the nine DotAnimator children in row-major order, and
 * onBoundsChange places child i at column i % 3 and row i / 3 inside a square area.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Drawable showing a 3x3 grid of cells whose animations are staggered by delay.
 * One cycle lasts 1,300 ms.
 */
public class BouncingDotsDrawable extends ChildrenDrawable {

    @Override
    public ChildDrawable[] createChildren() {
        // Read row by row, the delay is 200 + 100 * (col - row) ms, so the bottom-left cell starts
        // at 0 and the top-right cell at 400. For example, i = 5 is col 2, row 1, giving 300.
        final int[] offsets = {200, 300, 400, 100, 200, 300, 0, 100, 200};
        final DotAnimator[] animators = new DotAnimator[9];
        for (int i = 0; i < animators.length; i++) {
            final DotAnimator animator = new DotAnimator();
            animator.setAnimationDelay(offsets[i]);
            animators[i] = animator;
        }
        return animators;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        final Rect squared = clipSquare(bounds);

        // Each cell is a third of the square's side, truncated. A 300 px square gives 99 px cells,
        // so the grid spans 297 px.
        final int dotsize = (int) (squared.width() * 0.33f);
        final int dotspacing = (int) (squared.height() * 0.33f);

        for (int i = 0; i < getChildCount(); i++) {
            final int col = i % 3;
            final int row = i / 3;
            final ChildDrawable dr = getChildAt(i);
            final int l = squared.left + col * dotsize;
            final int t = squared.top + row * dotspacing;
            final int r = l + dotsize;
            final int b = t + dotspacing;
            dr.setDrawBounds(l, t, r, b);
        }
    }

    public class DotAnimator extends ShapeChildDrawable {

        @Override
        public ValueAnimator createAnimator() {
            // Over 1,300 ms, the value drops from 1 to 0 by 455 ms, is back at 1 by 910 ms, and
            // holds at 1 until the cycle ends.
            final float vertex1fraction = .35f;
            final float vertex2fraction = .70f;
            final ChildAnimatorBuilder builder = new ChildAnimatorBuilder(this);
            final float[] fractions = {0f, vertex1fraction, vertex2fraction, 1f};
            return builder.keyframes(fractions, new Float[]{1f, 0f, 1f, 1f}).duration(1300L).interpolate(fractions).build();
        }

    }
}
