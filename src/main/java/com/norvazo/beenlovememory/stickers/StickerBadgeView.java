/*
 * Builds a vertical badge in code: a slot holding either a playing sticker or a fallback menu
 * icon, plus a close button, and a small tag below the slot. Each time the window becomes visible,
 * refresh decides which of the sticker or the icon shows and whether the tag shows, and an
 * impression is logged at most once per process. Tapping the badge logs an event and starts the
 * activity built by StickersHelper.intent. Tapping the close button logs an event and hides the
 * badge.
 */
package com.norvazo.beenlovememory.stickers;

import android.content.Context;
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
import unnamed.StickerAccess;
import unnamed.StickersHelper;

/**
 * A small badge that previews a sticker, with a close button and a tag below it.
 * Tapping it opens the sticker screen.
 */
public class StickerBadgeView extends LinearLayout {

    /**
     * Side of the square sticker in dp; at density 2.0 it becomes Math.round(64 * 2.0) = 128 px.
     */
    private static final float STICKER_DP = 64;

    /**
     * Static, so the impression is logged at most once per process across all badge instances;
     * nothing here resets it.
     */
    private static boolean sImpressionLogged;

    private final StickerPlayerView sticker;
    private final ImageView icon;
    private final TextView tag;
    /**
     * Display density, used to turn every dp size below into pixels with Math.round.
     */
    private final float dp;

    public StickerBadgeView(Context context) {
        this(context, null);
    }

    public StickerBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Clipping is turned off here and on the slot, so child views may draw outside their own
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);
        dp = getResources().getDisplayMetrics().density;

        // Sticker with the menu-icon fallback sitting on top of it.
        int size = Math.round(STICKER_DP * dp);
        FrameLayout stickerSlot = new FrameLayout(context);
        stickerSlot.setClipChildren(false);
        sticker = new StickerPlayerView(context);
        // The player and the icon are both centered in the same slot; refresh makes exactly one of
        // them visible.
        stickerSlot.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        icon = new ImageView(context);
        icon.setImageResource(R.drawable.sticker_ic_menu);
        icon.setBackgroundResource(R.drawable.bg_sticker_badge);
        int p = Math.round(10 * dp);
        icon.setPadding(p, p, p, p);
        icon.setRotation(-8f);
        icon.setContentDescription(null);
        int iconSize = Math.round(54 * dp);
        stickerSlot.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.ic_couple_walk_close);
        int cp = Math.round(4 * dp);
        close.setPadding(cp, cp, cp, cp);
        close.setContentDescription(null);
        // Closing only sets this view to GONE and the shown code stores nothing, so the closed
        // state lasts only as long as this view instance.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(getContext(), "click_close_sticker_badge");
                hide();
            }
        });
        int closeSize = Math.round(22 * dp);
        stickerSlot.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize,
                Gravity.END | Gravity.TOP));

        // The slot is 12 dp wider than the sticker, which leaves 6 dp on each side of the centered
        // sticker where the top-end close button partly sits; at density 2.0 the slot is 152 x 128
        // px.
        addView(stickerSlot, new LayoutParams(size + Math.round(12 * dp), size));

        tag = new BoldTextView(context);
        tag.setText(R.string.couplequiz_intro_badge);
        tag.setTextColor(0xFFFFFFFF);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tag.setBackgroundResource(R.drawable.bg_new_badge);
        int tp = Math.round(8 * dp);
        int tpv = Math.round(3 * dp);
        tag.setPadding(tp, tpv, tp, tpv);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Math.round(2 * dp);
        addView(tag, params);

        // Taps on the close button go to its own listener, so only taps elsewhere on the badge
        // open the sticker screen, passing "badge" to StickersHelper.intent.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(getContext(), "click_open_sticker_badge");
                getContext().startActivity(StickersHelper.intent(getContext(), "badge"));
            }
        });
    }

    /** Hides this badge. */
    private void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only a change to visible does any work, and refresh runs on every such change so the tag
        // and the sticker reflect the current state.
        if (visibility != VISIBLE) return;
        refresh();
        // A badge hidden by the close button is GONE, so it never counts as an impression.
        if (sImpressionLogged || getVisibility() != VISIBLE) return;
        sImpressionLogged = true;
        Analytics.logEvent(getContext(), "view_sticker_badge");
    }

    /**
     * sticker.refresh must run before the hasPack checks because hasPack reads the pack that
     * refresh just loaded; the player and the icon then get opposite visibility.
     */
    private void refresh() {
        // The tag goes away once the sticker screen has been opened.
        tag.setVisibility(StickerAccess.isOpened(getContext()) ? View.GONE : View.VISIBLE);
        sticker.refresh();
        sticker.setVisibility(sticker.hasPack() ? View.VISIBLE : View.GONE);
        icon.setVisibility(sticker.hasPack() ? View.GONE : View.VISIBLE);
    }

    /** Text view that always uses the bold default typeface. */
    public static final class BoldTextView extends TextView {
        /**
         * Calls super directly because the overrides below discard their argument.
         */
        public BoldTextView(Context context) {
            super(context);
            super.setTypeface(Typeface.DEFAULT_BOLD);
        }

        /**
         * Any typeface passed in, with or without a style, is replaced by the default bold face.
         */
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
