/*
 * Runs a lightweight animation loop on the view's own handler: a Runnable reposts itself every 33
 * ms while running, and each pass calls step with the real elapsed time. step advances a total
 * time and a 7-second cycle clock, and switches both walkers between state 0 and the hugging
 * state. It then places the two child CoupleWalkerViews left and right of centre and notifies the
 * optional FrameListener. The loop runs between attach and detach and while the window is visible.
 * Skins are re-read from CoupleWalkManager each time the window becomes visible.
 */
package com.norvazo.beenlovememory.couplewalk;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Small self-driven couple animation: the two walkers face each other and move closer for a hug during part of
 * every {@link #CYCLE} seconds.
 */
public class CoupleWalkMiniView extends FrameLayout {

    /** hug window within each cycle, in seconds. */
    private static final float HUG_FROM = 4.5f;
    private static final float HUG_TO = 6.5f;
    private static final float CYCLE = 7f;
    private static final long FRAME_MILLIS = 33;

    /** receives the total animation time, in seconds, every frame */
    public interface FrameListener {
        void onFrame(float elapsed);
    }

    private final CoupleWalker boy;
    private final CoupleWalker girl;
    private final CoupleWalkerView boyView;
    private final CoupleWalkerView girlView;

    private FrameListener listener;
    /** total animation time, in seconds, passed to the listener. */
    private float elapsed;
    /** position within the current cycle, in seconds. */
    private float clock;
    private boolean running;
    /**
     * Uptime of the previous frame; reset in start so the first step after a pause does not see
     * the whole paused time.
     */
    private long lastFrameAt;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // dt is capped at 0.05 s, so a 400 ms stall advances the animation by only 50 ms
            // instead of jumping ahead.
            float dt = Math.min(0.05f, (now - lastFrameAt) / 1000f);
            lastFrameAt = now;
            step(dt);
            // Reposting about every 33 ms gives roughly 30 steps per second; stop breaks the chain
            // by removing this callback.
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public CoupleWalkMiniView(Context context) {
        this(context, null);
    }

    public CoupleWalkMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);

        float dp = getResources().getDisplayMetrics().density;
        Random random = new Random();
        boy = newWalker(false, dp, random);
        girl = newWalker(true, dp, random);
        // Girl faces left and boy right, so the two look at each other; step re-applies this every
        // frame.
        girl.facingLeft = true;

        boyView = new CoupleWalkerView(context, boy, CoupleWalkManager.skin(context, false));
        girlView = new CoupleWalkerView(context, girl, CoupleWalkManager.skin(context, true));
        // Zero size here; onMeasure sets the real size. Both children are centred at the bottom
        // and are spread apart only through translationX.
        addView(boyView, new LayoutParams(0, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addView(girlView, new LayoutParams(0, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setFrameListener(FrameListener listener) {
        this.listener = listener;
    }

    /** re-reads both characters' skins. */
    public void refresh() {
        Context context = getContext();
        boyView.setSkin(CoupleWalkManager.skin(context, false));
        girlView.setSkin(CoupleWalkManager.skin(context, true));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops before super so no further frame is posted against a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            refresh();
            start();
        } else {
            stop();
        }
    }

    /** every child takes the full height and a width of height / 1.3. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // e.g. the badge's 46.8 dp-high stage gives children 36 dp wide (46.8 × 100 / 130). The
        // layout params are written before super.onMeasure, so this same pass already uses them.
        int w = Math.round(h * 100f / 130f);
        for (int i = 0; i < getChildCount(); i++) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getChildAt(i).getLayoutParams();
            lp.width = w;
            lp.height = h;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static CoupleWalker newWalker(boolean girl, float dp, Random rnd) {
        CoupleWalker walker = new CoupleWalker(girl, 1f, 1f, dp, rnd);
        walker.state = 0;
        // Each walker starts in state 0 at y 0 on a floor at 0; after this, step only ever changes
        // its state, anim and facing.
        walker.y = 0f;
        walker.floorY = 0f;
        walker.happyLeft = Float.MAX_VALUE;
        return walker;
    }

    private void start() {
        // Attach and visibility changes both call start, so this guard keeps a single repost chain
        // instead of two interleaved ones.
        if (running) return;
        running = true;
        lastFrameAt = SystemClock.uptimeMillis();
        post(frame);
    }

    private void stop() {
        running = false;
        removeCallbacks(frame);
    }

    /** advances the animation; the couple hugs between HUG_FROM and HUG_TO of each cycle. */
    private void step(float dt) {
        elapsed += dt;
        // Wraps at 7 s, e.g. clock 6.99 plus dt 0.033 gives 0.023 and starts the next cycle, so
        // the hug covers 2 of every 7 seconds.
        clock = (clock + dt) % CYCLE;

        boolean hugging = clock >= HUG_FROM && clock < HUG_TO;
        CoupleWalker[] walkers = {boy, girl};
        for (CoupleWalker walker : walkers) {
            walker.anim += dt;
            // state 11 while hugging, 0 otherwise
            walker.state = hugging ? 11 : 0;
        }
        boy.facingLeft = false;
        girl.facingLeft = true;

        // the walkers stand closer together while hugging.
        float gap = boyView.getWidth() * (hugging ? 0.26f : 0.35f);
        boyView.setTranslationX(-gap);
        girlView.setTranslationX(gap);

        boyView.invalidate();
        girlView.invalidate();
        // The listener gets total elapsed time, not the wrapped cycle clock, so its sine motions
        // never jump at a cycle boundary.
        if (listener != null) listener.onFrame(elapsed);
    }
}
