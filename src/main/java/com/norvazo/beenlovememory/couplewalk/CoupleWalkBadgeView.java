/*
 * Builds a small home-screen entry point in code: a vertical stack with a fixed-size frame on top
 * and a text tag below. The frame holds a scaled heart, a CoupleWalkMiniView stage and a close
 * icon. The stage's per-frame callback drives the heart's bob and hand sway, so the heart moves
 * only while the stage animates. refresh pulls the love-day count and the picker-seen flag from
 * CoupleWalkManager at construction and each time the window becomes visible. A tap on the view
 * starts CoupleWalkActivity with a "from" extra of "badge", while the close icon handles its own
 * tap and hides the view.
 */
package com.norvazo.beenlovememory.couplewalk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import unnamed.Analytics;
import unnamed.BalloonView;

/**
 * Home-screen badge: a heart above a looping mini couple animation, a close button in the corner and a "new" tag
 * until the picker has been seen. A tap opens the {@link CoupleWalkActivity} picker.
 */
public class CoupleWalkBadgeView extends LinearLayout {

    /** size of the couple characters, in dp. */
    private static final float CHARACTER_DP = 36f;

    /** scale applied to the heart view. */
    private static final float HEART_SCALE = 0.44f;

    /**
     * Static, so the impression event is sent at most once per process across all badge instances.
     */
    private static boolean sImpressionLogged;

    private final float dp;
    private final TextView tag;
    private final BalloonView heart;

    public CoupleWalkBadgeView(Context context) {
        this(context, null);
    }

    public CoupleWalkBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClipChildren(false);
        setClipToPadding(false);

        // Pixels per dp; every size below is a dp value times this.
        dp = getResources().getDisplayMetrics().density;

        // Column holding the heart on top, the mini stage at the bottom and a close button in the corner.
        FrameLayout column = new FrameLayout(context);
        column.setClipChildren(false);
        // Stage is 74 x 46.8 dp and the column adds 24 dp above it for the heart; e.g. at density
        // 2 the stage is 148 x 94 px and the column 142 px tall.
        int stageH = Math.round(46.8f * dp);
        int stageW = Math.round(74f * dp);
        int columnH = Math.round(24f * dp) + stageH;

        heart = new BalloonView(context, true);
        // Pivot at the top centre of the 80 dp-wide heart, so scaling by 0.44 shrinks it toward
        // the top edge while keeping it centred, about 35 dp wide.
        heart.setPivotX(80f * dp / 2f);
        heart.setPivotY(0f);
        heart.setScaleX(HEART_SCALE);
        heart.setScaleY(HEART_SCALE);
        column.addView(heart, new FrameLayout.LayoutParams(Math.round(80f * dp), Math.round(76f * dp), Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        CoupleWalkMiniView stage = new CoupleWalkMiniView(context);
        // The heart bobs ±3 dp with a period of about 2.9 s (2π / 2.2), and its hand sways with
        // amplitude 8 and a period of about 4.8 s (2π / 1.3), both keyed to the stage's total
        // elapsed seconds.
        stage.setFrameListener(elapsed -> {
            heart.setTranslationY((float) Math.sin(elapsed * 2.2f) * 3f * dp);
            heart.setHand(0f, 0f, (float) Math.sin(elapsed * 1.3f) * 8f);
        });
        column.addView(stage, new FrameLayout.LayoutParams(stageW, stageH, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.ic_couple_walk_close);
        int cp = Math.round(4f * dp);
        close.setPadding(cp, cp, cp, cp);
        close.setContentDescription(null);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(getContext(), "click_close_couple_walk_badge");
                // Hides only this view instance; its own visibility also gates the impression log
                // below.
                setVisibility(GONE);
            }
        });
        int cs = Math.round(22f * dp);
        column.addView(close, new FrameLayout.LayoutParams(cs, cs, Gravity.TOP | Gravity.END));
        addView(column, new LayoutParams(stageW, columnH));

        // BoldTextView keeps the tag bold even if a typeface is set later.
        tag = new BoldTextView(context);
        tag.setText(R.string.couplequiz_intro_badge);
        tag.setTextColor(0xFFFFFFFF);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tag.setBackgroundResource(R.drawable.bg_new_badge);
        int th = Math.round(8f * dp), tv = Math.round(3f * dp);
        tag.setPadding(th, tv, th, tv);
        LayoutParams clp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clp.topMargin = Math.round(2f * dp);
        addView(tag, clp);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(getContext(), "click_open_couple_walk_badge");
                getContext().startActivity(new Intent(getContext(), CoupleWalkActivity.class).putExtra("from", "badge"));
            }
        });

        // Initial state is read here; later changes are picked up in onWindowVisibilityChanged.
        refresh();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Re-reading on each return to visible lets the day count and the tag reflect changes made
        // while another screen, such as the picker, was on top.
        if (visibility == VISIBLE) {
            refresh();
            // Also checks the view's own visibility, so a badge the user closed is not counted as
            // seen.
            if (!sImpressionLogged && getVisibility() == VISIBLE) {
                sImpressionLogged = true;
                Analytics.logEvent(getContext(), "view_couple_walk_badge");
            }
        }
    }

    private void refresh() {
        Context c = getContext();
        heart.setDays(CoupleWalkManager.loveDays(c));
        // The tag shows only until CoupleWalkManager reports the picker as seen.
        tag.setVisibility(CoupleWalkManager.isPickerSeen(c) ? GONE : VISIBLE);
    }

    /** {@link TextView} that always draws in bold. */
    public static final class BoldTextView extends TextView {
        public BoldTextView(Context context) {
            super(context);
            super.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void setTypeface(Typeface tf) {
            super.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void setTypeface(Typeface tf, int style) {
            super.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
