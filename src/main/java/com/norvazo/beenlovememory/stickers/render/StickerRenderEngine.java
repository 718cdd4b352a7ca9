/*
 * Singleton that renders every attached StickerView on one background HandlerThread and hands each
 * finished frame back to the main thread. Views join through attach when they are attached to a
 * window and leave through detach. Two loops run. A main-thread visibility check updates each
 * view's onScreen flag. A background render loop draws into each eligible view's back buffer and
 * posts swapBuffers to the main thread. Each loop stops itself once no views remain, and attach
 * restarts them.
 */
package com.norvazo.beenlovememory.stickers.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CoupleSettings;

/**
 * Shared engine that renders every registered sticker surface on a single background thread.
 * <p>
 * Renders are drawn into back buffers and presented via {@link StickerView#swapBuffers()}.
 */
public final class StickerRenderEngine {

    /**
     * Target frame period; the render loop subtracts its own render time from it.
     */
    private static final long FRAME_MS = 80;
    private static final long VISIBILITY_MS = 200;

    private static StickerRenderEngine instance;

    public static synchronized StickerRenderEngine get(Context context) {
        if (instance == null) {
            instance = new StickerRenderEngine(context.getApplicationContext());
        }
        return instance;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Handler bg;
    private final StickerRenderer renderer;
    /**
     * Scratch bitmaps keyed by side length and shared by every view of that size; only the render
     * thread touches this map.
     */
    private final Map<Integer, Bitmap> scratch = new HashMap<>();

    private final CopyOnWriteArrayList<StickerView> views = new CopyOnWriteArrayList<>();
    private final AtomicBoolean looping = new AtomicBoolean();
    /**
     * Read and written only on the main thread, whereas looping is atomic because the render
     * thread clears it while attach sets it on the main thread.
     */
    private boolean running;

    private final Runnable visibilityCheck = new Runnable() {
        @Override public void run() {
            boolean anyOnScreen = false;
            for (StickerView v : views) {
                v.updateOnScreen();
                anyOnScreen |= v.onScreen;
            }
            if (views.isEmpty()) {
                running = false;
                return;
            }
            // Polls every 200 ms while any view is on screen, otherwise every 600 ms.
            main.postDelayed(this, anyOnScreen ? VISIBILITY_MS : VISIBILITY_MS * 3);
        }
    };

    private final Runnable renderLoop = new Runnable() {
        @Override public void run() {
            long start = SystemClock.uptimeMillis();
            // Animation phase in [0, 1) with a 2400 ms period; at uptime 3600 ms it is 1200 / 2400
            // = 0.5.
            final float time = (start % 2400) / 2400f;

            for (StickerView v : views) {
                Bitmap back = v.backBufferForRender();
                if (back == null) continue;
                int size = back.getWidth();
                Bitmap scratchBuffer = scratch.get(size);
                if (scratchBuffer == null) {
                    scratchBuffer = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    scratch.put(size, scratchBuffer);
                }
                // The single shared renderer is reconfigured for each view before it renders.
                renderer.drawnFaces = v.drawnFaces;
                renderer.render(v.getPack(), v.getIndex(), time, back, scratchBuffer, true);
                final StickerView target = v;
                // The swap runs on the main thread, where onDraw reads front.
                main.post(() -> target.swapBuffers());
            }

            // After clearing looping, the loop checks again. If a view attached in the meantime
            // and its start() already reposted the loop, the compareAndSet fails and this run
            // exits. Otherwise this run reclaims the flag and continues.
            if (views.isEmpty()) {
                looping.set(false);
                if (views.isEmpty() || !looping.compareAndSet(false, true)) {
                    return;
                }
            }
            long took = SystemClock.uptimeMillis() - start;
            // Waits out the rest of the 80 ms frame, but at least 10 ms: a 30 ms render waits 50
            // ms, and a 75 ms render waits 10 ms.
            bg.postDelayed(this, Math.max(10, FRAME_MS - took));
        }
    };

    private StickerRenderEngine(Context appContext) {
        HandlerThread thread = new HandlerThread("sticker-preview", Process.THREAD_PRIORITY_DISPLAY);
        thread.start();
        bg = new Handler(thread.getLooper());
        renderer = new StickerRenderer(CoupleSettings.get(appContext));
    }

    public void attach(StickerView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
        start();
    }

    public void detach(StickerView view) {
        views.remove(view);
    }

    private void start() {
        if (!running) {
            running = true;
            main.post(visibilityCheck);
        }
        if (looping.compareAndSet(false, true)) {
            bg.post(renderLoop);
        }
    }
}
