/*
 * Declares callbacks for player events. Each one takes an EventTime snapshot of positions and
 * timelines captured when the event was reported, along with event-specific arguments. Most
 * callbacks are empty default methods, so an implementation overrides only the ones it needs. The
 * eight without a body must be implemented, which also means the interface cannot be written as a
 * lambda. MappedTracks pairs a set of event flags with the EventTime for each flag, and onEvents
 * receives it together with the Player.
 */
package unnamed;

import android.util.SparseArray;

import com.google.common.base.Objects;

import java.io.IOException;
import java.util.List;

public interface PlaybackEventListener {

  /** Playback positions and timelines captured when an event is reported. */
  final class EventTime {

    /**
     * All ten fields are final and set only by the constructor, so an EventTime never changes
     * after creation and can serve as a map key as long as the referenced objects keep stable
     * equals and hashCode.
     */
    public final long realtimeMs;

    public final SelectionContext timeline;

    public final int windowIndex;

    public final RendererHost.RendererHostListener mediaPeriodId;

    public final long eventPlaybackPositionMs;

    public final SelectionContext currentTimeline;

    public final int currentWindowIndex;

    public final RendererHost.RendererHostListener currentMediaPeriodId;

    public final long currentPlaybackPositionMs;

    public final long totalBufferedDurationMs;

    /**
     * Stores the references as given, with no null checks or copying, so object fields may be
     * null; equals and hashCode tolerate that.
     */
    public EventTime(
        long realtimeMs,
        SelectionContext timeline,
        int windowIndex,
        RendererHost.RendererHostListener mediaPeriodId,
        long eventPlaybackPositionMs,
        SelectionContext currentTimeline,
        int currentWindowIndex,
        RendererHost.RendererHostListener currentMediaPeriodId,
        long currentPlaybackPositionMs,
        long totalBufferedDurationMs) {
      this.realtimeMs = realtimeMs;
      this.timeline = timeline;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
      this.eventPlaybackPositionMs = eventPlaybackPositionMs;
      this.currentTimeline = currentTimeline;
      this.currentWindowIndex = currentWindowIndex;
      this.currentMediaPeriodId = currentMediaPeriodId;
      this.currentPlaybackPositionMs = currentPlaybackPositionMs;
      this.totalBufferedDurationMs = totalBufferedDurationMs;
    }

    /**
     * Compares the cheap primitive fields first, then the object fields with Guava's null-safe
     * Objects.equal. The getClass check means only exact EventTime instances can match.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      EventTime eventTime = (EventTime) o;
      return realtimeMs == eventTime.realtimeMs
          && windowIndex == eventTime.windowIndex
          && eventPlaybackPositionMs == eventTime.eventPlaybackPositionMs
          && currentWindowIndex == eventTime.currentWindowIndex
          && currentPlaybackPositionMs == eventTime.currentPlaybackPositionMs
          && totalBufferedDurationMs == eventTime.totalBufferedDurationMs
          && Objects.equal(timeline, eventTime.timeline)
          && Objects.equal(mediaPeriodId, eventTime.mediaPeriodId)
          && Objects.equal(currentTimeline, eventTime.currentTimeline)
          && Objects.equal(currentMediaPeriodId, eventTime.currentMediaPeriodId);
    }

    /**
     * Hashes exactly the ten fields that equals compares, which keeps equal snapshots at equal
     * hash codes; any change to one method's field set must be made in the other too.
     */
    @Override
    public int hashCode() {
      return Objects.hashCode(
          realtimeMs,
          timeline,
          windowIndex,
          mediaPeriodId,
          eventPlaybackPositionMs,
          currentTimeline,
          currentWindowIndex,
          currentMediaPeriodId,
          currentPlaybackPositionMs,
          totalBufferedDurationMs);
    }
  }

  /** Pairs each entry of an {@link EventFlags} set with its {@link EventTime}. */
  final class MappedTracks {

    /**
     * Kept as given; its positional order defines the positions that getRendererType accepts.
     */
    public final EventFlags mappedTrackInfo;
    /**
     * Keyed by flag value, not by position, and holds an entry only for each flag in
     * mappedTrackInfo.
     */
    public final SparseArray<EventTime> trackSelections;

    /** Copies the event time of every flag in {@code mappedTrackInfo}; each one must be present. */
    public MappedTracks(EventFlags mappedTrackInfo, SparseArray<EventTime> trackSelections) {
      this.mappedTrackInfo = mappedTrackInfo;
      // A fresh array sized to the flag count, so later changes to the caller's array don't show
      // here; the EventTime objects themselves are shared, not copied.
      SparseArray<EventTime> copy = new SparseArray<>(mappedTrackInfo.size());
      for (int i = 0; i < mappedTrackInfo.size(); i++) {
        int rendererIndex = mappedTrackInfo.get(i);
        // SparseArray.append is fastest when keys arrive in ascending order; otherwise it falls
        // back to a sorted insert.
        copy.append(rendererIndex, (EventTime) Check.checkNotNull(trackSelections.get(rendererIndex)));
      }
      this.trackSelections = copy;
    }

    /**
     * Counts flags, not entries in the caller's array, since only flagged entries were copied.
     */
    public int getRendererCount() {
      return mappedTrackInfo.size();
    }

    /**
     * Asks the flag set whether it contains this value, so the argument is a flag value, not a
     * position.
     */
    public boolean isRendererSupported(int rendererIndex) {
      return mappedTrackInfo.contains(rendererIndex);
    }

    /**
     * Takes a position, unlike getTrackSelections, which takes a flag value. With flags {3, 7},
     * getRendererType(1) gives 7, getTrackSelections(7) returns its EventTime, and
     * getTrackSelections(1) fails the not-null check.
     */
    public int getRendererType(int rendererIndex) {
      return mappedTrackInfo.get(rendererIndex);
    }

    public EventTime getTrackSelections(int rendererIndex) {
      return (EventTime) Check.checkNotNull(trackSelections.get(rendererIndex));
    }
  }

  /**
   * The only callback that receives the Player itself; it gets the grouped flags and times instead
   * of a single EventTime.
   */
  void onEvents(Player player, MappedTracks events);

  default void onTimelineChanged(EventTime eventTime, Player.Options timeline) {}

  default void onShuffleModeChanged(EventTime eventTime, int shuffleMode) {}

  /**
   * This shorter variant defaults to a no-op, whereas onPositionDiscontinuityDetailed, which adds
   * the old and new positions, has no body and must be implemented.
   */
  default void onPositionDiscontinuity(EventTime eventTime, int reason, long mediaItemIndex) {}

  void onPositionDiscontinuityDetailed(
      EventTime eventTime,
      Player.PositionInfo oldPosition,
      Player.PositionInfo newPosition,
      int reason);

  default void onSeekStarted(EventTime eventTime) {}

  default void onSeekProcessed(EventTime eventTime) {}

  default void onPlaybackParametersChanged(
      EventTime eventTime, PlaybackParameters playbackParameters) {}

  default void onRepeatModeChanged(EventTime eventTime, int repeatMode) {}

  default void onTimelineRefreshed(EventTime eventTime, SourceInfo sourceInfo, int reason) {}

  default void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem) {}

  /**
   * Has no default, while onMediaItemTransition, which has the same parameters, defaults to a
   * no-op.
   */
  void onMediaItemUpdated(EventTime eventTime, MediaItem mediaItem);

  default void onLoadStarted(
      EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

  default void onLoadCompleted(
      EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

  default void onLoadCanceled(
      EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

  /**
   * Has no default, unlike onLoadStarted, onLoadCompleted and onLoadCanceled; besides their
   * arguments it also receives the IOException and a wasCanceled flag.
   */
  void onLoadError(
      EventTime eventTime,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled);

  /**
   * Has no default, while onUpstreamDiscarded, which has the same arguments, is an empty default.
   */
  void onDownstreamFormatChanged(
      EventTime eventTime, MediaLoadData mediaLoadData);

  default void onUpstreamDiscarded(
      EventTime eventTime, MediaLoadData mediaLoadData) {}

  default void onAudioEnabled(EventTime eventTime, DecoderStats decoderStats) {}

  default void onAudioDisabled(EventTime eventTime, DecoderStats decoderStats) {}

  default void onVideoEnabled(EventTime eventTime, DecoderStats decoderStats) {}

  /**
   * Has no default, although onAudioEnabled, onAudioDisabled and onVideoEnabled share its
   * parameters and default to no-ops.
   */
  void onVideoDisabled(EventTime eventTime, DecoderStats decoderStats);

  default void onDrmSessionCreated(EventTime eventTime) {}

  default void onDrmKeysLoaded(EventTime eventTime) {}

  /**
   * The session-created and keys-loaded callbacks are empty defaults; only this error callback
   * must be implemented.
   */
  void onDrmSessionError(EventTime eventTime, DrmError drmError);

  default void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {}

  default void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {}

  default void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {}

  default void onAudioDecoderCreated(
      EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

  default void onVideoDecoderCreated(
      EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

  default void onTracksChanged(EventTime eventTime, Tracks tracks) {}

  default void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {}

  default void onVideoDimensionsChanged(
      EventTime eventTime, int width, int height, int rotationDegrees, float pixelRatio) {}

  default void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {}

  default void onMetadata(EventTime eventTime, Metadata metadata) {}

  /**
   * Takes a raw List, so element types are unchecked here and implementations must cast the
   * elements themselves.
   */
  default void onCues(EventTime eventTime, List cues) {}

  default void onDeviceVolumeChanged(EventTime eventTime, int volume, boolean muted) {}

  default void onPlayerReleased(EventTime eventTime) {}

  default void onPositionAdvancing(EventTime eventTime, Object p, long l) {}

  default void onAvailableCommandsChanged(EventTime eventTime, PlayerCommands availableCommands) {
  }

  /**
   * Has no default; the load time arrives as an int while the byte count and bitrate arrive as
   * longs, passed through without any conversion here.
   */
  void onBandwidthEstimate(
      EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);

  default void onAudioInputFormatUpdated(
      EventTime eventTime,
      TrackFormat audioFormat,
      DecoderReuseEvaluation decoderReuseEvaluation) {}

  default void onVideoInputFormatUpdated(
      EventTime eventTime,
      TrackFormat videoFormat,
      DecoderReuseEvaluation decoderReuseEvaluation) {}

  default void onAudioInputFormatChanged(EventTime eventTime, TrackFormat audioFormat) {}

  default void onVideoInputFormatChanged(EventTime eventTime, TrackFormat videoFormat) {}

  default void onAudioDecoderInitializationTime(
      EventTime eventTime, long initializationTimeMs) {}

  default void onVideoDecoderInitialized(
      EventTime eventTime, String decoderName, long initializationDurationMs) {}

  default void onAudioDecoderInitialized(
      EventTime eventTime, String decoderName, long initializationDurationMs) {}

  default void onVolumeChanged(EventTime eventTime, boolean muted) {}

  default void onAudioUnderrun(
      EventTime eventTime, int bufferSizeMs, long bufferSize, long elapsedSinceLastFeedMs) {}

  default void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {}

  default void onPlayWhenReadyChanged(
      EventTime eventTime, boolean playWhenReady, int reason) {
  }

  default void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {}

  default void onVideoFrameProcessingOffset(
      EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {}

  default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {}

  default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {}

  default void onOffloadBufferEmptying(EventTime eventTime) {}

  default void onOffloadModeChanged(EventTime eventTime, int offloadMode) {}

  default void onPlayerStopped(EventTime eventTime) {}

  default void onPlaybackSuppressionUpdated(
      EventTime eventTime, int playbackSuppressionReason) {
  }

  default void onPlayerErrorRecovered(EventTime eventTime, Exception error) {}

  default void onMediaMetadataChanged(
      EventTime eventTime,
      boolean reportChange,
      int eventFlag) {}

  default void onMediaMetadataUpdated(EventTime eventTime, MediaMetadata mediaMetadata) {
  }

  default void onPlaybackStateChanged(EventTime eventTime, int playbackState) {}

  default void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {}

  default void onSkipSilenceUpdated(EventTime eventTime, boolean skipSilenceEnabled) {
  }

  default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {}

  /**
   * Separate from onIsLoadingChanged even though the parameters match, so an implementation that
   * overrides only one of them won't see calls made to the other.
   */
  default void onLoadingChanged(EventTime eventTime, boolean isLoading) {}
}
