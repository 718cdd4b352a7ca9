/*
 * Renders each sticker of a pack into an animated GIF and an animated WebP, and writes a 96-pixel
 * PNG tray icon, all in a per-pack folder under the app's files directory. A signature file in
 * each folder maps per-sticker keys to renderer fingerprints, so an export redoes a sticker only
 * when its stored fingerprint differs or its file is missing. A full export runs sticker jobs on a
 * fixed pool sized by cores and heap, and each thread gets its own 512-pixel buffers. Standalone
 * GIFs are built on a shared daemon pool that renders 384-pixel frames in parallel. Signature
 * reads and writes are serialized per pack id, and outputs go to a temp file that is then renamed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;

import com.norvazo.beenlovememory.stickers.render.StickerRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class StickerExporter {
    /**
     * A Properties file in each pack folder that maps g<tap>, w<tap> or a bare index to a
     * fingerprint.
     */
    private static final String SIGS_NAME = "stickers.sig";
    public static final String TRAY_NAME = "tray.png";

    private static final int WEBP_SIZE = 512;
    private static final int GIF_SIZE = 384;
    /**
     * 24 frames at 100 ms make a 2.4 s loop. GIF delays are passed as FRAME_MS / 10 = 10.
     */
    private static final int FRAMES = 24;
    private static final int FRAME_MS = 100;
    /**
     * 480 * 1024 = 491520; passed to WebpEncoder.encode for each sticker.
     */
    private static final int WEBP_MAX_BYTES = 480 * 1024;
    /**
     * Both are created together, lazily, by framePool under the class lock. They are never reset
     * in this class.
     */
    private static ThreadLocal<FrameWorker> sFrameWorker;
    private static ExecutorService sFramePool;
    /**
     * Guarded by its own monitor. Entries are only added, never removed.
     */
    private static final Map<String, Object> LOCKS = new HashMap<>();

    private StickerExporter() {
    }


    /** Receives the finished and total step counts; may be called from worker threads. */
    public interface ProgressListener {
        void onProgress(int done, int total);
    }

    /**
     * One step per sticker plus one for the pack's tray and finish. For example, 10 stickers give
     * 11 progress calls.
     */
    public static int steps(StickerPack pack) {
        return pack.count() + 1;
    }

    public static void exportPack(Context context, StickerPack pack, @Nullable ProgressListener listener)
            throws IOException {
        export(context, Collections.singletonList(pack), listener);
    }

    private static void export(final Context context, List<StickerPack> packs,
                               @Nullable final ProgressListener listener) throws IOException {
        final CoupleSettings faces = CoupleSettings.get(context);

        int total = 0;
        for (StickerPack pack : packs) {
            total += steps(pack);
        }
        final int finalTotal = total;
        // One counter is shared by the calling thread and the pool threads, so every step adds
        // exactly one whichever thread finishes it.
        final AtomicInteger done = new AtomicInteger();
        final Runnable progress = () -> reportProgress(listener, done, finalTotal);

        // Every pool thread creates one FullRenderer on its first get and registers it here, so
        // the outer finally can recycle all of their bitmaps. The list is synchronized because
        // pool threads add to it.
        final List<FullRenderer> workers = Collections.synchronizedList(new ArrayList<FullRenderer>());
        ThreadLocal<FullRenderer> perThread = new ThreadLocal<FullRenderer>() {
            @Override
            public FullRenderer initialValue() {
                FullRenderer worker = new FullRenderer(faces);
                workers.add(worker);
                return worker;
            }
        };

        ExecutorService pool = Executors.newFixedThreadPool(threads());
        // Used only on the calling thread, for fingerprints and the tray render, and kept apart
        // from the pool workers.
        FullRenderer previewWorker = new FullRenderer(faces);
        try {
            for (StickerPack pack : packs) {
                final File dir = packDir(context, pack);
                // A missing signature file reads as empty, so every sticker in a new pack gets a
                // job.
                final Properties sigs = readSigs(dir);
                // Collects the keys confirmed during this run. Pool threads write to it only while
                // holding its monitor.
                final Properties updated = new Properties();

                List<Future<?>> jobs = new ArrayList<>();
                for (int tap = 0; tap < pack.count(); tap++) {
                    String signature = previewWorker.renderer.fingerprint(pack, tap);
                    // An output counts as fresh only if its signature matches, under its own key
                    // or the bare index, and its file still exists.
                    boolean gifFresh = madeFrom(sigs, gifKey(tap), tap, signature) && gif(context, pack, tap).exists();
                    boolean webpFresh = madeFrom(sigs, webpKey(tap), tap, signature)
                            && webp(context, pack, tap).exists();
                    // Fresh outputs are copied into updated so the later merge records them as
                    // current.
                    if (gifFresh) {
                        updated.setProperty(gifKey(tap), signature);
                    }
                    if (webpFresh) {
                        updated.setProperty(webpKey(tap), signature);
                    }
                    // With both outputs fresh, the step is counted without submitting a job.
                    if (gifFresh && webpFresh) {
                        progress.run();
                    } else {
                        final int index = tap;
                        jobs.add(pool.submit(() -> {
                            // The flags tell make to skip whichever output is already fresh.
                            perThread.get().make(context, faces, pack, index, !gifFresh, !webpFresh);
                            synchronized (updated) {
                                // Both keys are set because the output that was skipped already
                                // matched this same signature.
                                updated.setProperty(gifKey(index), signature);
                                updated.setProperty(webpKey(index), signature);
                            }
                            progress.run();
                            return null;
                        }));
                    }
                }

                // Signatures of finished stickers are saved even when a job fails.
                try {
                    // Waits in submission order. The first failure throws and the remaining waits
                    // are skipped, but the finally block still saves what was collected.
                    for (Future<?> job : jobs) {
                        job.get();
                    }
                } finally {
                    synchronized (lock(pack)) {
                        // Re-reads the file under the pack's lock and overlays updated on it, so
                        // keys that ensureGif wrote meanwhile for other stickers are kept.
                        Properties current = readSigs(dir);
                        current.putAll(updated);
                        writeSigs(dir, current);
                    }
                }

                // Clamps the tray choice to the last sticker. For example, tray 7 with 5 stickers
                // renders index 4.
                int trayIndex = Math.min(pack.tray, pack.count() - 1);
                // Renders at phase 0.7 at 512 pixels, then scales the result down to a 96x96 PNG.
                previewWorker.renderer.render(pack, trayIndex, 0.7f, previewWorker.out, previewWorker.scratch, true);
                Bitmap thumbnail = Bitmap.createScaledBitmap(previewWorker.out, 96, 96, true);
                try (OutputStream out = new FileOutputStream(tray(context, pack))) {
                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                thumbnail.recycle();

                // Each pack is marked once its tray is written. The last step for the pack is then
                // counted.
                faces.markExported(pack);
                progress.run();
            }
        } catch (InterruptedException stopped) {
            // Restores the interrupt flag before reporting the stop as an IOException.
            Thread.currentThread().interrupt();
            throw new IOException("Stopped");
        } catch (ExecutionException rethrow) {
            throw rethrow(rethrow);
        } finally {
            // shutdownNow interrupts any jobs still running after a failure before the bitmaps are
            // recycled.
            pool.shutdownNow();
            previewWorker.recycle();
            synchronized (workers) {
                for (FullRenderer worker : workers) {
                    worker.recycle();
                }
            }
        }

        // Reached only after every pack has finished without throwing.
        faces.markExported(faces.contentVersion());
    }

    /**
     * Owns two 512x512 ARGB bitmaps that the renderer draws into. Each pool thread uses its own
     * instance.
     */
    public static final class FullRenderer {
        final Bitmap out = Bitmap.createBitmap(WEBP_SIZE, WEBP_SIZE, Bitmap.Config.ARGB_8888);
        final Bitmap scratch = Bitmap.createBitmap(WEBP_SIZE, WEBP_SIZE, Bitmap.Config.ARGB_8888);
        final StickerRenderer renderer;

        public FullRenderer(CoupleSettings faces) {
            this.renderer = new StickerRenderer(faces);
        }

        /**
         * If the WebP is fresh, the GIF alone is built through fastGif. Otherwise 24 frames are
         * rendered once at full size, kept for the WebP and scaled down to 384 pixels for the GIF.
         */
        public void make(Context context, CoupleSettings faces, StickerPack pack, int tap,
                         boolean needGif, boolean needWebp) throws IOException {
            if (!needWebp) {

                if (needGif) {
                    write(gif(context, pack, tap), fastGif(faces, pack, tap));
                }
                return;
            }
            List<Bitmap> keptFrames = new ArrayList<>(FRAMES);
            try {
                GifEncoder gif = needGif ? new GifEncoder(GIF_SIZE, GIF_SIZE, FRAME_MS / 10) : null;
                for (int i = 0; i < FRAMES; i++) {
                    // The phase runs from 0 to 23/24; frame 12, for example, gets phase 0.5.
                    renderer.render(pack, tap, i / (float) FRAMES, out, scratch);

                    // A copy is needed because out is drawn over for the next frame.
                    Bitmap webpFrame = out.copy(Bitmap.Config.ARGB_8888, false);
                    keptFrames.add(webpFrame);

                    if (gif != null) {
                        Bitmap smallFrame = Bitmap.createScaledBitmap(webpFrame, GIF_SIZE, GIF_SIZE, true);
                        gif.addFrame(smallFrame);
                        smallFrame.recycle();
                    }
                }
                if (gif != null) {
                    // The GIF is written before the WebP is encoded, so a WebP failure leaves the
                    // new GIF on disk.
                    write(gif(context, pack, tap), gif.finish());
                }
                write(webp(context, pack, tap), WebpEncoder.encode(keptFrames, FRAME_MS, WEBP_MAX_BYTES));
            } finally {
                // Runs on success and failure alike, freeing every frame copy.
                for (Bitmap bitmap : keptFrames) {
                    bitmap.recycle();
                }
            }
        }

        public void recycle() {
            out.recycle();
            scratch.recycle();
        }
    }

    /**
     * With no listener the counter is not advanced.
     */
    private static void reportProgress(@Nullable ProgressListener listener, AtomicInteger done, int total) {
        if (listener != null) {
            listener.onProgress(done.incrementAndGet(), total);
        }
    }

    /**
     * Submits all 24 frames to the shared pool, where each thread renders into its own FrameWorker
     * and encodes one frame. Results are appended in submission order, so the frames stay in order
     * whatever order they finish in.
     */
    private static byte[] fastGif(CoupleSettings faces, StickerPack pack, int tap) throws IOException {
        ExecutorService pool = framePool(faces);
        // Read after framePool has run, so it is already set. Its workers are built from the faces
        // given on the pool's first creation; later faces arguments do not change them.
        final ThreadLocal<FrameWorker> workers = sFrameWorker;
        List<Future<byte[]>> jobs = new ArrayList<>(FRAMES);
        for (int i = 0; i < FRAMES; i++) {
            final float phase = i / (float) FRAMES;
            jobs.add(pool.submit(() -> {
                FrameWorker worker = workers.get();
                worker.renderer.render(pack, tap, phase, worker.out, worker.scratch);
                return GifEncoder.frame(worker.out, FRAME_MS / 10);
            }));
        }

        GifEncoder gif = new GifEncoder(GIF_SIZE, GIF_SIZE, FRAME_MS / 10);
        try {
            for (Future<byte[]> job : jobs) {
                gif.addEncoded(job.get());
            }
        } catch (InterruptedException stopped) {
            Thread.currentThread().interrupt();
            throw new IOException("Stopped");
        } catch (ExecutionException rethrow) {
            throw rethrow(rethrow);
        }
        return gif.finish();
    }

    /**
     * Clamps the thread count to between 2 and 6: 8 cores give 6, 1 core gives 2. The threads are
     * daemons, so they do not keep the process alive.
     */
    private static synchronized ExecutorService framePool(final CoupleSettings faces) {
        if (sFramePool == null) {
            int n = Math.max(2, Math.min(6, Runtime.getRuntime().availableProcessors()));
            sFramePool = Executors.newFixedThreadPool(n, r -> {
                Thread thread = new Thread(r, "gif-frames");
                thread.setDaemon(true);
                return thread;
            });
            sFrameWorker = new ThreadLocal<FrameWorker>() {
                @Override
                public FrameWorker initialValue() {
                    return new FrameWorker(faces);
                }
            };
        }
        return sFramePool;
    }

    /** Renders one frame per frame thread so the workers are set up before the first GIF is made. */
    public static void warmUp(Context context, final StickerPack pack) {
        if (pack == null || pack.count() == 0) {
            return;
        }
        CoupleSettings faces = CoupleSettings.get(context);
        ExecutorService pool = framePool(faces);
        final ThreadLocal<FrameWorker> workers = sFrameWorker;
        // Same formula as framePool, so one task is queued per pool thread.
        int n = Math.max(2, Math.min(6, Runtime.getRuntime().availableProcessors()));
        for (int i = 0; i < n; i++) {
            pool.execute(() -> {
                FrameWorker worker = workers.get();
                worker.renderer.render(pack, 0, 0.5f, worker.out, worker.scratch);
            });
        }
    }

    /**
     * The 384-pixel counterpart of FullRenderer, one per frame-pool thread through sFrameWorker.
     */
    public static final class FrameWorker {
        final Bitmap out = Bitmap.createBitmap(GIF_SIZE, GIF_SIZE, Bitmap.Config.ARGB_8888);
        final Bitmap scratch = Bitmap.createBitmap(GIF_SIZE, GIF_SIZE, Bitmap.Config.ARGB_8888);
        final StickerRenderer renderer;

        public FrameWorker(CoupleSettings faces) {
            this.renderer = new StickerRenderer(faces);
        }
    }

    /**
     * Returns an IOException so callers can write throw rethrow(e). Runtime exceptions and errors
     * are thrown as they are, and any other cause is wrapped using its string form.
     */
    private static IOException rethrow(ExecutionException e) {
        Throwable cause = e.getCause();
        if (cause instanceof IOException) {
            return (IOException) cause;
        }
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IOException(String.valueOf(cause));
    }

    /** Writes to a per-thread temp file first, then renames it into place. */
    private static void write(File target, byte[] bytes) throws IOException {
        // The thread id in the temp name keeps concurrent writers to the same target from sharing
        // a temp file.
        File tempFile = new File(target.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        try (OutputStream out = new FileOutputStream(tempFile)) {
            out.write(bytes);
        }
        // If the rename fails, the target is deleted and the rename is retried once before giving
        // up.
        if (!tempFile.renameTo(target)) {
            target.delete();
            if (!tempFile.renameTo(target)) {
                throw new IOException("Couldn't write " + target.getName());
            }
        }
    }

    /** One monitor per pack id, guarding that pack's signature file. */
    private static Object lock(StickerPack pack) {
        // The same id always yields the same monitor object, created on first use.
        synchronized (LOCKS) {
            Object lock = LOCKS.get(pack.id);
            if (lock == null) {
                LOCKS.put(pack.id, lock = new Object());
            }
            return lock;
        }
    }

    /**
     * For example, 8 cores and a 512 MB heap give byHeap (512 - 64) / 40 = 11, capped at min(4, 7)
     * = 4. With 2 cores the cap is 1. A heap of 64 MB or less drives byHeap to 0 or below, which
     * the max lifts to 1.
     */
    private static int threads() {
        int cores = Runtime.getRuntime().availableProcessors();
        long heapMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        int byHeap = (int) ((heapMb - 64) / 40);
        return Math.max(1, Math.min(Math.min(4, cores - 1), byHeap));
    }

    /**
     * Every path helper below goes through here, so looking up a path also creates the folder.
     */
    public static File packDir(Context context, String packId) {
        File dir = new File(new File(new File(context.getFilesDir(), "stickers"), "packs"), packId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File packDir(Context context, StickerPack pack) {
        return packDir(context, pack.id);
    }

    public static File gif(Context context, StickerPack pack, int tap) {
        return new File(packDir(context, pack), "sticker_" + tap + ".gif");
    }

    public static String webpName(int tap) {
        return "sticker_" + tap + ".webp";
    }

    public static File webp(Context context, StickerPack pack, int tap) {
        return new File(packDir(context, pack), webpName(tap));
    }

    public static File tray(Context context, StickerPack pack) {
        return new File(packDir(context, pack), TRAY_NAME);
    }

    /**
     * A missing or unreadable file yields an empty set, which makes every sticker look stale.
     */
    private static Properties readSigs(File dir) {
        Properties sigs = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, SIGS_NAME))) {
            sigs.load(in);
        } catch (IOException ignored) {
        }
        return sigs;
    }

    /**
     * Rewrites the whole file directly, without the temp-and-rename step that write uses.
     */
    private static void writeSigs(File dir, Properties sigs) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(dir, SIGS_NAME))) {
            sigs.store(out, null);
        }
    }

    /** Also accepts a signature stored under the bare sticker index. */
    private static boolean madeFrom(Properties sigs, String track, int tap, String signature) {
        return signature.equals(sigs.getProperty(track))
                || signature.equals(sigs.getProperty(String.valueOf(tap)));
    }

    private static String gifKey(int tap) {
        return "g" + tap;
    }

    private static String webpKey(int tap) {
        return "w" + tap;
    }

    /**
     * Makes the GIF of one sticker unless its stored signature is current; returns whether it was made.
     */
    public static boolean ensureGif(Context context, StickerPack pack, int tap) throws IOException {
        CoupleSettings faces = CoupleSettings.get(context);
        String signature = new StickerRenderer(faces).fingerprint(pack, tap);
        File dir = packDir(context, pack);
        File target = gif(context, pack, tap);
        synchronized (lock(pack)) {
            if (madeFrom(readSigs(dir), gifKey(tap), tap, signature) && target.exists()) {
                return false;
            }
        }

        long start = SystemClock.uptimeMillis();
        write(target, fastGif(faces, pack, tap));
        Log.i("Stickers", "GIF " + pack.id + "#" + tap + " made in "
                + (SystemClock.uptimeMillis() - start) + " ms");
        synchronized (lock(pack)) {
            Properties sigs = readSigs(dir);
            sigs.setProperty(gifKey(tap), signature);
            writeSigs(dir, sigs);
        }
        return true;
    }
}
