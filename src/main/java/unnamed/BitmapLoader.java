/*
 * Loads one bitmap from the item's local URI and feeds it to a renderer as a still track with a
 * fixed duration and frame rate. start() runs the load on a single-thread scheduler, and that
 * thread also runs the future callback, so the format is announced and the bitmap queued there.
 * processBitmap asks the listener for a renderer, then offers the bitmap until queueInputBitmap
 * accepts it, retrying every 10 ms, and finally signals end of input. progress moves 0, 50, 100
 * and is read by getTrackIndex from other threads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BitmapLoader implements MediaSourceHandle {
    public final ItemConfig config;
    public final DataSource.Factory factory;
    public final MediaSourceHandle.Callback listener;
    public final ScheduledExecutorService scheduler;

    public BitmapConsumer renderer;
    /**
     * Set to 2 by start and to 0 by release; getTrackIndex returns it and copies progress out only
     * while it is 2.
     */
    public int state;
    /**
     * Volatile because the scheduler thread writes it while getTrackIndex may read it on another
     * thread.
     */
    public volatile int progress;

    public static final class ContextImageLoaderFactory implements MediaSourceHandle.Factory {
        public final Context appContext;

        public ContextImageLoaderFactory(Context context) {
            // Keeps the application context rather than the caller's, so created loaders do not
            // hold on to an activity or similar short-lived context.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public MediaSourceHandle create(ItemConfig config, Looper mainMediaSourceHandleThread, MediaSourceHandle.Callback mainDispatcher) {
            return new BitmapLoader(appContext, config, mainDispatcher);
        }
    }

    public BitmapLoader(Context context, ItemConfig config, MediaSourceHandle.Callback listener) {
        // Both durationUs and frameRate are later passed unchanged to queueInputBitmap, so configs
        // holding exactly these values are rejected up front.
        Checks.checkArgument(config.durationUs != -9223372036854775807L);
        Checks.checkArgument(config.frameRate != -2147483647);
        this.config = config;
        factory = new DefaultDataSource.Factory(context);
        this.listener = listener;
        // One thread runs the load, its callback and every retry, so renderer is only read and
        // written from that thread.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.state = 0;
    }

    @Override
    public int getTrackIndex(ProgressHolder positionHolder) {
        if (state == 2) {
            positionHolder.progress = progress;
        }
        return state;
    }

    @Override
    public ImmutableMap getHeaders() {
        return ImmutableMap.of();
    }

    /**
     * Target of both the submitted task and every scheduled retry; each retry re-enters
     * processBitmap through here.
     */
    public final void handleBitmap(Bitmap result, TrackFormat format) {
        processBitmap(result, format);
    }

    public final void processBitmap(Bitmap result, TrackFormat format) {
        try {
            // Init renderer if needed
            if (renderer == null) {
                // If prepare returns null, the else branch reschedules, and prepare is asked again
                // on the next attempt.
                renderer = listener.prepare(format);
            }

            // Try to render
            if (renderer != null && renderer.queueInputBitmap(result, config.durationUs, config.frameRate)) {
                renderer.signalEndOfInput();
                progress = 100;
            } else {
                // Not ready yet, retry shortly
                scheduler.schedule(
                        () -> handleBitmap(result, format),
                        10, TimeUnit.MILLISECONDS);
            }
        } catch (LoadException e) {
            // LoadException from prepare or queueing reaches the listener unchanged, while other
            // runtime failures are wrapped with code 1000; in both cases no further retry is
            // scheduled.
            listener.onError(e);
        } catch (RuntimeException e) {
            listener.onError(LoadException.create(e, 1000));
        }
    }

    @Override
    public void release() {
        state = 0;
        // shutdownNow drops any pending 10 ms retries and attempts to interrupt a load that is
        // still running.
        scheduler.shutdownNow();
    }

    @Override
    public void start() {
        state = 2;
        // Duration and state are reported before loading begins, so the listener has both before
        // any format arrives.
        listener.onTime(config.durationUs);
        listener.onState(1);

        // Fails at once when the media entry has no local config to load from.
        MediaEntry.LocalConfig bitmapUri = Checks.checkNotNull(config.mediaEntry.localConfig);

        ListenableFuture<Bitmap> future = new DataSourceBitmapLoader(MoreExecutors.listeningDecorator(scheduler), factory).loadBitmap(bitmapUri.uri);

        Futures.addCallback(
                future,
                new FutureCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap result) {
                        progress = 50;

                        try {
                            TrackFormat format = new TrackFormat.Builder()
                                    .setHeight(result.getHeight())
                                    .setWidth(result.getWidth())
                                    .setMimeType("image/*")
                                    .setColorInfo(ColorSpec.IMAGE_DEFAULT)
                                    .build();
                            // The format is announced before the bitmap is queued; a runtime
                            // failure here skips queueing and is reported with code 1000.
                            listener.shouldRetry(format, 2);
                            scheduler.submit(() -> handleBitmap(result, format));
                        } catch (RuntimeException e) {
                            listener.onError(LoadException.create(e, 1000));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Load failures use code 2000, which keeps them apart from the processing
                        // failures reported with 1000.
                        listener.onError(LoadException.create(t, 2000));
                    }
                },
                scheduler);
    }
}
