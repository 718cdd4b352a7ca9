/*
 * Steps through the stickers of the pack returned by StickerCatalog.first, passing each pack and
 * index to the inherited render surface and advancing every 4 seconds while the window is visible.
 * refresh reloads the pack and restarts the timer, and hiding or detaching the view cancels it.
 */
package com.norvazo.beenlovememory.stickers;

import android.content.Context;
import android.util.AttributeSet;

import com.norvazo.beenlovememory.stickers.render.StickerView;

import unnamed.StickerCatalog;
import unnamed.StickerPack;

/** Plays the first available sticker pack, moving to the next sticker every few seconds. */
public class StickerPlayerView extends StickerView {

    private static final long NEXT_STICKER_MS = 4000;

    private final Runnable next = new Runnable() {
        @Override public void run() {
            if (pack == null || pack.count() == 0) return;
            // Wraps around to the start: with 3 stickers, index 2 becomes 0.
            index = (index + 1) % pack.count();
            setSticker(pack, index);
            // Reposts itself, so the chain keeps running until removeCallbacks cancels it.
            postDelayed(this, NEXT_STICKER_MS);
        }
    };

    private StickerPack pack;
    private int index;

    public StickerPlayerView(Context context) {
        this(context, null);
    }

    public StickerPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawnFaces(true);
    }

    /** {@code true} when there is a sticker available to show. */
    public boolean hasPack() {
        return pack != null && pack.count() > 0;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            refresh();
        } else {
            removeCallbacks(next);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    /** Loads the first sticker pack and starts playing. */
    public void refresh() {
        // Cancels any pending step first, so repeated refreshes never leave two chains running.
        removeCallbacks(next);
        pack = StickerCatalog.first(getContext());
        if (!hasPack()) return;
        // Clamps a stale index if the pack has shrunk: index 4 with 2 stickers becomes 1.
        index = Math.min(index, pack.count() - 1);
        setSticker(pack, index);
        if (getWindowVisibility() == VISIBLE) postDelayed(next, NEXT_STICKER_MS);
    }
}
