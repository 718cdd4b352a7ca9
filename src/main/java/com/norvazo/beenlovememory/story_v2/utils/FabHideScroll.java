/*
 * A CoordinatorLayout behavior that slides a floating action button off the bottom edge while
 * content scrolls down and brings it back when content scrolls up. It takes part only in vertical
 * nested scrolls and then acts on the sign of the consumed vertical distance at each scroll step.
 */
package com.norvazo.beenlovememory.story_v2.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabHideScroll extends FloatingActionButton.Behavior {

    /**
     * The (Context, AttributeSet) constructor lets the behavior be named in a layout attribute;
     * both arguments are unused.
     */
    public FabHideScroll(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes) {
        // Compared with equality, so a scroll that reports both axes together is ignored.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A zero dyConsumed changes nothing, and the button keeps its current position.
        if (dyConsumed > 0) {
            //Dy values > 0 , user scrolls down , hide FAB
            final int fabBottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            // Moves down by height plus bottom margin so the button clears the edge; for example,
            // 56 px tall with a 16 px margin moves it 72 px.
            child.animate().translationY(child.getHeight() + fabBottomMargin).setInterpolator(new LinearInterpolator()).start();

        } else if (dyConsumed < 0) {
            //Dy values < 0 , user scrolls up , show FAB
            child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
        }
    }
}
