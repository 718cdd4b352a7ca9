/*
 * Square, double-buffered view whose content StickerRenderEngine draws off the main thread. The
 * engine requests the back buffer, renders the current pack and index into it, and then calls
 * swapBuffers on the main thread, which exchanges front and back and invalidates the view. onDraw
 * only draws the front bitmap, centered.
 */
package com.norvazo.beenlovememory.stickers.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StickerPack;

/**
 * Double-buffered sticker surface, drawn by the shared render engine.
 */
public class StickerView extends View {

    private final StickerRenderEngine engine;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect visible = new Rect();

    /**
     * Volatile because the render thread reads these while the main thread may change them.
     */
    private volatile StickerPack pack;
    private volatile int index;

    /** The fully-rendered frame shown on screen. */
    private Bitmap front;
    /** The off-screen frame the background thread draws into; swapped with {@link #front}. */
    private volatile Bitmap back;

    /**
     * Written by updateOnScreen during the engine's visibility check and read by the render
     * thread.
     */
    volatile boolean onScreen;
    volatile boolean drawnFaces;

    /** True while a back buffer was handed to the render thread but not yet swapped. */
    private volatile boolean busy;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        engine = StickerRenderEngine.get(context);
    }

    public void setSticker(StickerPack pack, int index) {
        this.pack = pack;
        this.index = index;
    }

    public void setDrawnFaces(boolean drawnFaces) {
        this.drawnFaces = drawnFaces;
    }

    public StickerPack getPack() {
        return pack;
    }

    public int getIndex() {
        return index;
    }

    public Bitmap backBufferForRender() {
        // Returns null, so this view skips the frame, when it is off screen, when a frame is still
        // awaiting its swap, when there is no pack, or before any buffer exists. Otherwise it
        // marks busy, so the same buffer is never handed out twice.
        if (!onScreen || busy || pack == null) return null;
        Bitmap b = back;
        if (b == null) return null;
        busy = true;
        return b;
    }

    /** Runs on the main thread after the back buffer has been fully drawn. */
    public void swapBuffers() {
        Bitmap b = back;
        Bitmap f = front;
        // Swaps only when both buffers exist and have the same width; busy is cleared in every
        // case so the next frame can be requested.
        if (b != null && f != null && b.getWidth() == f.getWidth()) {
            back = f;
            front = b;
            invalidate();
        }
        busy = false;
    }

    public void updateOnScreen() {
        // Requires the view to be attached, its window visible, the view and its ancestors shown,
        // and some part of it inside the visible region.
        onScreen = isAttachedToWindow()
                && getWindowVisibility() == VISIBLE
                && isShown()
                && getGlobalVisibleRect(visible);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        engine.attach(this);
    }

    @Override
    public void onDetachedFromWindow() {
        engine.detach(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Buffers are square with side min(w, h), so a 200x150 view gets 150 px bitmaps; a zero
        // side keeps the existing buffers.
        int size = Math.min(w, h);
        if (size <= 0) return;
        front = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        back = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Cleared because the freshly created back buffer has not yet been handed to the render
        // thread.
        busy = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap b = front;
        if (b == null) return;
        // Centers the square frame: in a 200x150 view, a 150 px bitmap is drawn at left 25, top 0.
        float left = (getWidth() - b.getWidth()) / 2f;
        float top = (getHeight() - b.getHeight()) / 2f;
        canvas.drawBitmap(b, left, top, paint);
    }
}
