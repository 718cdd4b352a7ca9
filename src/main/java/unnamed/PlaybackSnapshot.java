/*
 * Immutable snapshot of player state, except for four volatile fields holding the buffered and
 * playback positions, which can change in place. Each with method copies every field into a new
 * instance and replaces only its arguments. withPositions and withEstimatedPosition also stamp the
 * update time with SystemClock.elapsedRealtime. updatePosition writes the position and then the
 * time, and getEstimatedPositionUs reads them back and, while playing, extrapolates from the
 * elapsed time and the playback speed.
 */
package unnamed;

import android.os.SystemClock;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class PlaybackSnapshot {
    /**
     * Built around a fresh Object created once; every initial snapshot shares this same
     * identifier.
     */
    public static final RendererHost.RendererHostListener DEFAULT_PERIOD_ID = new RendererHost.RendererHostListener(new Object());

    public final SelectionContext timeline;
    public final RendererHost.RendererHostListener periodId;
    public final long requestedPositionUs;
    public final long discontinuityPositionUs;
    public final int playbackState;
    public final boolean loading;
    public final TrackGroupArray trackGroups;
    public final TrackSelectionResult trackSelection;
    public final List staticMetadata;
    public final RendererHost.RendererHostListener loadingPeriodId;
    public final boolean playWhenReady;
    public final int suppressionReason;
    /**
     * Its speed scales the position extrapolation in getEstimatedPositionUs.
     */
    public final PlaybackSettings playbackParameters;
    public final ExoPlaybackException playbackError;
    public final boolean sleepingForOffload;

    /**
     * These four are volatile and not final, so writes made after construction, such as by
     * updatePosition, become visible to readers on other threads.
     */
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;
    public volatile long positionUpdateTimeMs;

    public PlaybackSnapshot(SelectionContext timeline, RendererHost.RendererHostListener periodId, long requestedPositionUs, long discontinuityPositionUs, int playbackState, ExoPlaybackException playbackError, boolean loading, TrackGroupArray trackGroups, TrackSelectionResult trackSelection, List staticMetadata, RendererHost.RendererHostListener loadingPeriodId, boolean playWhenReady, int suppressionReason, PlaybackSettings playbackParameters, long bufferedPositionUs, long totalBufferedDurationUs, long positionUs, long positionUpdateTimeMs, boolean sleepingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.discontinuityPositionUs = discontinuityPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.loading = loading;
        this.trackGroups = trackGroups;
        this.trackSelection = trackSelection;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.suppressionReason = suppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.positionUpdateTimeMs = positionUpdateTimeMs;
        this.sleepingForOffload = sleepingForOffload;
    }

    /**
     * The initial state has an empty timeline and empty track groups, playback state 1,
     * requestedPositionUs of -9223372036854775807L, zeroed positions, and the same default id for
     * both the playing and the loading period.
     */
    public static PlaybackSnapshot createInitial(TrackSelectionResult emptyTrackSelectionResult) {
        SelectionContext timeline = SelectionContext.EMPTY;
        RendererHost.RendererHostListener dummyPeriodId = getDefaultPeriodId();
        return new PlaybackSnapshot(
                timeline, dummyPeriodId, -9223372036854775807L, 0, 1,
                null, false, TrackGroupArray.EMPTY, emptyTrackSelectionResult,
                ImmutableList.of(), dummyPeriodId, false,
                0, PlaybackSettings.DEFAULT, 0, 0, 0,
                0, false);
    }

    public static RendererHost.RendererHostListener getDefaultPeriodId() {
        return DEFAULT_PERIOD_ID;
    }

    /**
     * Freezes the current extrapolated position into positionUs and restarts its clock at now, so
     * later estimates continue from that value.
     */
    public PlaybackSnapshot withEstimatedPosition() {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady,
                suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, getEstimatedPositionUs(),
                SystemClock.elapsedRealtime(), sleepingForOffload);
    }

    /**
     * Like the other with methods, this copies the volatile position fields as read at the moment
     * of copying.
     */
    public PlaybackSnapshot withLoading(boolean loading) {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady,
                suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    /**
     * Only loadingPeriodId is replaced; periodId is carried over unchanged.
     */
    public PlaybackSnapshot withPeriodId(RendererHost.RendererHostListener loadingPeriodId) {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady,
                suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    /**
     * Replaces the playing period and the position data, keeps bufferedPositionUs and
     * loadingPeriodId, and stamps the update time to now so estimation starts fresh from the new
     * positionUs.
     */
    public PlaybackSnapshot withPositions(
            RendererHost.RendererHostListener periodId, long positionUs, long requestedPositionUs, long discontinuityPositionUs, long totalBufferedDurationUs,
            TrackGroupArray trackGroups, TrackSelectionResult trackSelection, List staticMetadata) {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady, suppressionReason,
                playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, SystemClock.elapsedRealtime(), sleepingForOffload);
    }

    public PlaybackSnapshot withPlayWhenReady(boolean playWhenReady, int suppressionReason) {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady, suppressionReason,
                playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    /**
     * Passing null clears any stored error.
     */
    public PlaybackSnapshot withPlaybackError(ExoPlaybackException playbackError) {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady,
                suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    public PlaybackSnapshot withPlaybackParameters(PlaybackSettings playbackParameters) {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady,
                suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    public PlaybackSnapshot withPlaybackState(int playbackState) {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady, suppressionReason,
                playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    public PlaybackSnapshot withSleeping(boolean sleepingForOffload) {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady,
                suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    public PlaybackSnapshot withTimeline(SelectionContext timeline) {
        return new PlaybackSnapshot(
                timeline, periodId, requestedPositionUs, discontinuityPositionUs, playbackState, playbackError,
                loading, trackGroups, trackSelection, staticMetadata, loadingPeriodId, playWhenReady,
                suppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, sleepingForOffload);
    }

    /**
     * Returns positionUs unchanged unless isPlaying is true; otherwise it adds the time elapsed
     * since the last update, scaled by speed. For example, 500 ms since the update at speed 2.0
     * adds 1000 to usToMs(positionUs) before the sum is converted back with msToUs.
     */
    public long getEstimatedPositionUs() {
        if (!isPlaying()) {
            return positionUs;
        }
        long positionUpdateTimeMs;
        long positionUs;
        // Re-read until both volatile fields come from the same update
        do {
            // The time is read before the position and checked again afterwards, which pairs with
            // updatePosition writing the position before the time.
            positionUpdateTimeMs = this.positionUpdateTimeMs;
            positionUs = this.positionUs;
        } while (positionUpdateTimeMs != this.positionUpdateTimeMs);
        // The same elapsed-realtime clock is used for stamping and for measuring, so changes to
        // the wall clock do not affect the difference.
        long translationMs = SystemClock.elapsedRealtime() - positionUpdateTimeMs;
        return ArrayUtil.msToUs(ArrayUtil.usToMs(positionUs) + (long) (translationMs * playbackParameters.speed));
    }

    public boolean isPlaying() {
        // All three must hold: state 3, playWhenReady set and suppressionReason 0; in any other
        // case the estimate stops advancing.
        return playbackState == 3 && playWhenReady && suppressionReason == 0;
    }

    public void updatePosition(long positionUs) {
        // The position must be written first, because getEstimatedPositionUs rechecks the time and
        // not the position.
        this.positionUs = positionUs;
        this.positionUpdateTimeMs = SystemClock.elapsedRealtime();
    }
}
