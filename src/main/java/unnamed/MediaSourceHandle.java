/*
 * Controls one media source that callers start and release. A Factory creates it for a playback
 * item on a given Looper. Its Callback receives state, errors and buffered time, prepares
 * loadables and decides on retries.
 */
package unnamed;

import android.os.Looper;

import com.google.common.collect.ImmutableMap;

public interface MediaSourceHandle {
    void start();
    void release();

    interface Factory {
        MediaSourceHandle create(PlaybackItem item, Looper looper, Callback callback);
    }

    interface Callback {
        void onState(int state);
        void onError(MediaError error);
        void onTime(long bufferedPositionUs);
        PreparedMedia prepare(MediaLoadable loadable) throws MediaError;
        boolean shouldRetry(MediaLoadable loadable, int errorCount);
    }

    int getTrackIndex(MediaGroup group);
    ImmutableMap getHeaders();
}
