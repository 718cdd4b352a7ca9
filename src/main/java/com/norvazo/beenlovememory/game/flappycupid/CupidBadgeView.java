/*
 * Builds a vertical badge entirely in code: a frame holding the pixel-art cupid and a close
 * button, above a "PLAY" label that keeps its pixel font. Animations start in onAttachedToWindow
 * and are torn down in onDetachedFromWindow. The two share the animators list and the
 * self-reposting flapTick. A tap resolves the hosting Activity and opens the game through GameHub,
 * and the opening flag blocks further taps until the download callback reports it has finished.
 */
package com.norvazo.beenlovememory.game.flappycupid;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.gamehub.GameHub;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.FontUtils;
import unnamed.PixelArt;

/**
 * Small badge with an animated cupid sprite and a "PLAY" tag. Tapping it opens
 * the Flappy Cupid game through the game hub, showing the download progress on
 * the tag; the close button hides the badge.
 *
 * The sprite is animated three ways:
 * <ol>
 *   <li><b>Bob</b> - a looping vertical translation.</li>
 *   <li><b>Wing flap</b> - a posted Runnable swaps the wings-up / wings-down
 *       frames.</li>
 *   <li><b>Tilt</b> - a keyframed rotation that idles for most of the cycle.</li>
 * </ol>
 */
public class CupidBadgeView extends LinearLayout {

    /**
     * Delay between wing-frame swaps, so one full up-down flap takes 320ms.
     */
    private static final long FLAP_MS = 160L;

    private static final float SPRITE_PX = 3f;

    private final BitmapDrawable wingsUp;
    private final BitmapDrawable wingsDown;
    private final ImageView sprite;
    private final TextView tag;

    /**
     * Holds every animator started on attach, so that detach can cancel them all.
     */
    private final List<Animator> animators = new ArrayList<>();
    private boolean wingsAreUp = true;
    /**
     * True while a GameHub.open call is running, and reset in onFinished.
     */
    private boolean opening;

    /**
     * Flips the frame and posts itself again, so it keeps running until onDetachedFromWindow
     * removes it.
     */
    private final Runnable flapTick = new Runnable() {
        @Override
        public void run() {
            wingsAreUp = !wingsAreUp;
            sprite.setImageDrawable(wingsAreUp ? wingsUp : wingsDown);
            postDelayed(this, FLAP_MS);
        }
    };

    public CupidBadgeView(Context context) {
        this(context, null);
    }

    public CupidBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The bob and tilt move the sprite beyond its own bounds; don't clip it.
        setClipChildren(false);
        setClipToPadding(false);

        float density = getResources().getDisplayMetrics().density;

        wingsUp = pixelDrawable(PixelArt.cupid());
        wingsDown = pixelDrawable(PixelArt.cupidWingsDown());

        sprite = new ImageView(context);
        sprite.setImageDrawable(wingsUp);
        sprite.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The sprite sits in a frame, and the close button is pinned to its
        // top-end corner.
        FrameLayout spriteFrame = new FrameLayout(context);
        spriteFrame.setClipChildren(false);
        // Sizes are in dp and converted with density. At density 2.0 the sprite is 96x78px and the
        // close button is 44px.
        int spriteWidth = Math.round(48f * density);
        int spriteHeight = Math.round(39f * density);
        int closeSize = Math.round(22f * density);
        FrameLayout.LayoutParams spriteLp = new FrameLayout.LayoutParams(spriteWidth, spriteHeight,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        spriteFrame.addView(sprite, spriteLp);

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.ic_couple_walk_close);
        int pad = Math.round(4f * density);
        close.setPadding(pad, pad, pad, pad);
        close.setContentDescription(null);
        close.setOnClickListener(v -> {
            Analytics.logEvent(getContext(), "click_close_flappy_badge");
            setVisibility(GONE);
        });
        spriteFrame.addView(close,
                new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.END | Gravity.TOP));

        // The frame is half a close button larger than the sprite in each direction. Because the
        // sprite sits bottom-centre and the close button sits top-end, the button overlaps the
        // sprite's top-right corner. At density 1.0 the frame is 59x50dp.
        addView(spriteFrame, new LayoutParams(spriteWidth + closeSize / 2,
                spriteHeight + closeSize / 2));

        // "PLAY" tag below the sprite
        tag = new PixelTextView(context,
                FontUtils.getTypeface(context, FontUtils.PRESS_START_2P));
        tag.setText("PLAY");
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f);
        tag.setTextColor(Color.BLACK);
        tag.setBackgroundResource(R.drawable.bg_flappy_btn_pink);
        int padH = Math.round(7f * density);
        int padTop = Math.round(4f * density);
        int padBottom = Math.round(8f * density);
        tag.setPadding(padH, padTop, padH, padBottom);
        LayoutParams tagLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLp.topMargin = Math.round(2f * density);
        addView(tag, tagLp);

        // The badge as a whole carries the spoken label; the sprite is hidden from accessibility.
        setContentDescription(context.getString(R.string.flappy_title));
        setOnClickListener(v -> play());
    }

    /**
     * TextView that keeps its pixel typeface even when another typeface is set
     * later.
     */
    public static final class PixelTextView extends TextView {
        private final Typeface pixel;

        public PixelTextView(Context context, Typeface pixel) {
            super(context);
            this.pixel = pixel;
            super.setTypeface(pixel);
        }

        /**
         * Any later typeface call, with or without a style, still gets the pixel face; the style
         * argument is passed on. Only when pixel is null does the given typeface apply.
         */
        @Override
        public void setTypeface(Typeface tf) {
            super.setTypeface(pixel != null ? pixel : tf);
        }

        @Override
        public void setTypeface(Typeface tf, int style) {
            super.setTypeface(pixel != null ? pixel : tf, style);
        }
    }

    /** A BitmapDrawable with filterBitmap=false so the pixel sprite is scaled without smoothing. */
    private BitmapDrawable pixelDrawable(Bitmap bitmap) {
        BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
        d.setFilterBitmap(false);
        return d;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        float density = getResources().getDisplayMetrics().density;
        // Prefetch the game before the tap.
        GameHub.prefetch(getContext());

        // 1) Wing flap.
        postDelayed(flapTick, FLAP_MS);

        // 2) Continuous bob, eased at both ends.
        float bob = -8f * density;
        ObjectAnimator bobAnim = ObjectAnimator.ofFloat(sprite, View.TRANSLATION_Y, 0f, bob);
        bobAnim.setDuration(900L);
        bobAnim.setRepeatMode(ValueAnimator.REVERSE);
        bobAnim.setRepeatCount(ValueAnimator.INFINITE);
        bobAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        bobAnim.start();
        animators.add(bobAnim);

        // 3) Tilt - a slow keyframed rotation that idles for most of the
        //    cycle and tips only at the end.
        ObjectAnimator tiltAnim = ObjectAnimator.ofFloat(sprite, View.ROTATION,
                0f, 0f, 0f, 0f, 0f, -12f, 12f, -8f, 6f, 0f);
        tiltAnim.setDuration(4200L);
        tiltAnim.setRepeatCount(ValueAnimator.INFINITE);
        tiltAnim.setInterpolator(new LinearInterpolator());
        tiltAnim.start();
        animators.add(tiltAnim);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the callback and cancelling the animators stops the sprite from animating while
        // detached. Clearing the list means a later attach starts with only its own animators.
        removeCallbacks(flapTick);
        for (Animator animator : animators) animator.cancel();
        animators.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Prefetches again each time the window becomes visible, not only on first attach.
        if (visibility == VISIBLE) GameHub.prefetch(getContext());
    }

    private void play() {
        Activity activity = activity();
        // Ignores taps while a download is running, or when no Activity can be found to open the
        // game from.
        if (opening || activity == null) return;
        opening = true;
        Analytics.logEvent(activity, "click_main_flappy_cupid");
        GameHub.open(activity, new GameHub.DownloadCallback() {
            @Override
            public void onProgress(int percent) {
                // Shows the download percentage on the tag in place of "PLAY".
                tag.setText(getContext().getString(R.string.game_hub_downloading, percent));
            }

            @Override
            public void onFinished(boolean success) {
                opening = false;
                tag.setText("PLAY");
                // The error toast appears only if the activity still has window focus.
                if (!success && activity.hasWindowFocus()) {
                    Toast.makeText(activity, R.string.game_hub_error_download,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Walks down the ContextWrapper chain to the first Activity. It returns null if it reaches a
     * context that is not a wrapper without finding one.
     */
    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
