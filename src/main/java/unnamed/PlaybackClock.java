package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MediaClock;

/**
 * Position is a stored base plus the real time elapsed since the last start or reset, scaled by
 * the current speed. While stopped it holds the base unchanged.
 */
public final class PlaybackClock implements MediaClock {

    private final Clock clock;

    private boolean started;
    private long startTimeMs;
    private long positionUs;
    private PlaybackParameters playbackParameters;

    /**
     * Creates a new playback clock using the specified timebase.
     *
     * @param clock The timebase to use.
     */
    public PlaybackClock(Clock clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    public void resetPosition(long positionUs) {
        this.positionUs = positionUs;
        if (started) {
            // Moving the elapsed-time origin to now keeps time that passed before the reset from
            // being added on top of the new base.
            startTimeMs = clock.elapsedRealtime();
        }
    }

    // MediaClock implementation.
    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        // Store the current position as the new base, in case the playback speed has changed.
        if (started) {
            resetPosition(getPositionUs());
        }
        // Assigned only after the rebase above, so time already elapsed is credited at the old
        // speed rather than the new one.
        this.playbackParameters = playbackParameters;
    }

  /** Starts the clock. Does nothing if the clock is already started. */
  public void start() {
    if (!started) {
      startTimeMs = clock.elapsedRealtime();
      started = true;
    }
  }

  /** Stops the clock. Does nothing if the clock is already stopped. */
  public void stop() {
    if (started) {
      // Folds elapsed time into the base before started is cleared. Without this, getPositionUs
      // would drop everything since start().
      resetPosition(getPositionUs());
      started = false;
    }
  }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public long getPositionUs() {
        long positionUs = this.positionUs;
        if (started) {
            long elapsedSinceStartMs = clock.elapsedRealtime() - startTimeMs;
            // At speed 1.0 the elapsed milliseconds are only converted to microseconds. Any other
            // speed goes through getMediaTimeUsForPlayoutTimeMs.
            positionUs += playbackParameters.speed == 1.0f
                    ? com.google.android.exoplayer2.util.Util.msToUs(elapsedSinceStartMs)
                    : playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedSinceStartMs);
        }
        return positionUs;
    }
}
