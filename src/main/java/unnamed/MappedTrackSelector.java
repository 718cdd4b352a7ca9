/*
 * Assigns each track group to one renderer and records how well that renderer supports every
 * track. For each group, selectTracks uses findBestRenderer to pick the renderer with the highest
 * format support. Groups that no renderer supports land in an extra slot at index
 * rendererCapabilities.length. The per-renderer arrays are trimmed and packed into a
 * MappedTrackInfo, which is handed to the subclass's selectTracksInternal and returned inside the
 * TrackSelectionResult. onSelectionActivated later stores a MappedTrackInfo in the mappedTrackInfo
 * field.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;

public abstract class MappedTrackSelector extends TrackSelector {

  /**
   * Result of the mapping. Per-renderer arrays are indexed by renderer, then by group within that
   * renderer, then by track.
   */
  public static final class MappedTrackInfo {

    /** The number of renderers to which tracks are mapped. */
    public final int rendererCount;

    public final String[] rendererNames;
    public final int[] rendererTrackTypes;
    public final TrackGroupArray[] rendererTrackGroups;
    public final int[] rendererMixedMimeTypeSupports;
    /**
     * Holds raw values as returned by supportsFormat; getTrackSupport and getAdaptiveSupport
     * extract parts of them through RendererCapabilities.
     */
    public final int[][][] rendererFormatSupports;
    public final TrackGroupArray unmappedTrackGroups;

    public MappedTrackInfo(String[] rendererNames, int[] rendererTrackTypes,
        TrackGroupArray[] rendererTrackGroups, int[] rendererMixedMimeTypeSupports,
        int[][][] rendererFormatSupports, TrackGroupArray unmappedTrackGroups) {
      this.rendererNames = rendererNames;
      this.rendererTrackTypes = rendererTrackTypes;
      this.rendererTrackGroups = rendererTrackGroups;
      this.rendererFormatSupports = rendererFormatSupports;
      this.rendererMixedMimeTypeSupports = rendererMixedMimeTypeSupports;
      this.unmappedTrackGroups = unmappedTrackGroups;
      // The renderer count comes from the track-type array, so the other per-renderer arrays are
      // read with indices up to that length.
      this.rendererCount = rendererTrackTypes.length;
    }

    public int getRendererCount() {
      return rendererCount;
    }

    public int getRendererType(int rendererIndex) {
      return rendererTrackTypes[rendererIndex];
    }

    public TrackGroupArray getTrackGroups(int rendererIndex) {
      return rendererTrackGroups[rendererIndex];
    }

    public int getCapabilities(int rendererIndex, int groupIndex, int trackIndex) {
      return rendererFormatSupports[rendererIndex][groupIndex][trackIndex];
    }

    public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
      return RendererCapabilities.getFormatSupport(
          getCapabilities(rendererIndex, groupIndex, trackIndex));
    }

    /**
     * Keeps tracks whose support equals 4, plus those equal to 3 when
     * includeCapabilitiesExceededTracks is set, then delegates with that subset. The index array
     * is sized for every track and trimmed to the count kept; for example, 5 tracks with 2 kept
     * give a 2-element array.
     */
    public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
      int trackCount = rendererTrackGroups[rendererIndex].get(groupIndex).length;
      // Iterate over the tracks in the group, recording the indices of those to consider.
      int[] trackIndices = new int[trackCount];
      int trackIndexCount = 0;
      for (int i = 0; i < trackCount; i++) {
        int trackSupport = getTrackSupport(rendererIndex, groupIndex, i);
        if (trackSupport == 4 ||
            (includeCapabilitiesExceededTracks &&
            trackSupport == 3)) {
          trackIndices[trackIndexCount++] = i;
        }
      }
      trackIndices = Arrays.copyOf(trackIndices, trackIndexCount);
      return getAdaptiveSupport(rendererIndex, groupIndex, trackIndices);
    }

    /**
     * Takes the lowest adaptive support across the listed tracks, starting from 16. The result is
     * further capped by the renderer's mixed-MIME support when any track's sample MIME type
     * differs from the first track's. An empty list returns 16. For example, two tracks with
     * adaptive support 16 and 8 give 8; if their MIME types differ and the renderer's mixed
     * support is 0, the result is 0.
     */
    public int getAdaptiveSupport(int rendererIndex, int groupIndex, int[] trackIndices) {
      int handledTrackCount = 0;
      int adaptiveSupport = 16;
      boolean multipleMimeTypes = false;
      String firstSampleMimeType = null;
      for (int i = 0; i < trackIndices.length; i++) {
        int trackIndex = trackIndices[i];
        String sampleMimeType = rendererTrackGroups[rendererIndex]
            .get(groupIndex).getFormat(trackIndex).sampleMimeType;
        // The post-increment makes this branch true only for the first listed track, which sets
        // the MIME type the rest are compared against.
        if (handledTrackCount++ == 0) {
          firstSampleMimeType = sampleMimeType;
        } else {
          multipleMimeTypes |= !ArrayUtil.areEqual(firstSampleMimeType, sampleMimeType);
        }
        adaptiveSupport = Math.min(adaptiveSupport,
            RendererCapabilities.getAdaptiveSupport(
                rendererFormatSupports[rendererIndex][groupIndex][trackIndex]));
      }
      return multipleMimeTypes ? Math.min(adaptiveSupport,
          rendererMixedMimeTypeSupports[rendererIndex]) : adaptiveSupport;
    }

    public TrackGroupArray getUnmappedTrackGroups() {
      return unmappedTrackGroups;
    }

  }

  /**
   * Stores the raw supportsFormat value for each track, in group order.
   */
  public static int[] getFormatSupports(RendererCapabilities rendererCapabilities, TrackGroup trackGroup) throws ExoPlaybackException {
    int[] formatSupport = new int[trackGroup.length];
    for (int i = 0; i < formatSupport.length; i++) {
      formatSupport[i] = rendererCapabilities.supportsFormat(trackGroup.getFormat(i));
    }
    return formatSupport;
  }

  /**
   * A group's support from a renderer is the best format support among its tracks, and only a
   * strictly higher value replaces the current choice. When no renderer reports support above 0,
   * the method returns renderers.length, which selectTracks treats as unmapped.
   */
  public static int findBestRenderer(RendererCapabilities[] renderers, TrackGroup trackGroup, int[] rendererTrackCounts, boolean allowMixedMimeAdaptiveness) throws ExoPlaybackException {
    int bestSupport = 0;
    int bestRenderer = renderers.length;
    boolean bestRendererNoTrackTypes = true;
    for (int i = 0; i < renderers.length; i++) {
      RendererCapabilities rendererCapability = renderers[i];
      int trackGroupSupport = 0;
      for (int f=0; f<trackGroup.length; f++) {
        trackGroupSupport = Math.max(trackGroupSupport, RendererCapabilities.getFormatSupport(rendererCapability.supportsFormat(trackGroup.getFormat(f))));
      }

      boolean rendererNoTrackTypes = rendererTrackCounts[i] == 0;
      // Prefer the renderer with the highest support; on a tie, optionally prefer a renderer
      // that has no track groups assigned yet over one that already has some.
      if (trackGroupSupport > bestSupport || (trackGroupSupport == bestSupport && allowMixedMimeAdaptiveness
          && !bestRendererNoTrackTypes && rendererNoTrackTypes)) {
        // For example, take renderer 0 with support 4 and one group, and renderer 1 with support 4
        // and no groups. Renderer 0 is chosen first, and renderer 1 replaces it only when
        // allowMixedMimeAdaptiveness is true.
        bestRenderer = i;
        bestSupport = trackGroupSupport;
        bestRendererNoTrackTypes = rendererNoTrackTypes;
      }

    }
    return bestRenderer;
  }

  public static int[] getMixedMimeTypeSupports(RendererCapabilities[] rendererCapabilities) {
    int[] mixedMimeTypeAdaptationSupport = new int[rendererCapabilities.length];
    for (int i = 0; i < mixedMimeTypeAdaptationSupport.length; i++) {
      mixedMimeTypeAdaptationSupport[i] = rendererCapabilities[i].supportsMixedMimeTypeAdaptation();
    }
    return mixedMimeTypeAdaptationSupport;
  }

  /**
   * Set only by onSelectionActivated; selectTracks builds its own local MappedTrackInfo and leaves
   * this field unchanged.
   */
  public MappedTrackInfo mappedTrackInfo;

  public abstract Pair<RendererConfiguration[], SampleStream[]> selectTracksInternal(
      MappedTrackInfo mappedTrackInfo,
      int[][][] rendererFormatSupports,
      int[] rendererMixedMimeTypeSupports,
      RendererHost.RendererHostListener host,
      SelectionContext context);

  @Override
  public final void onSelectionActivated(Object info) {
    // A non-null info of any other type makes this cast throw ClassCastException.
    mappedTrackInfo = (MappedTrackInfo) info;
  }

  @Override public final TrackSelectionResult selectTracks(
      RendererCapabilities[] rendererCapabilities,
      TrackGroupArray trackGroups,
      RendererHost.RendererHostListener host,
      SelectionContext context) throws ExoPlaybackException {
    // Structure to hold the list of tracks for each renderer.
    int[] rendererTrackCounts = new int[rendererCapabilities.length + 1];
    // The extra row at index rendererCapabilities.length collects unmapped groups. Each row is
    // sized for all groups, since every group could land on one renderer.
    TrackGroup[][] rendererTrackGroups = new TrackGroup[rendererCapabilities.length + 1][];
    int[][][] rendererFormatSupports = new int[rendererCapabilities.length + 1][][];
    for (int i = 0; i < rendererTrackGroups.length; i++) {
      rendererTrackGroups[i] = new TrackGroup[trackGroups.length];
      rendererFormatSupports[i] = new int[trackGroups.length][];
    }
    // Determine how much each renderer can support mixed mimeType adaptation.
    int[] rendererMixedMimeTypeSupports = getMixedMimeTypeSupports(rendererCapabilities);
    // Associate each track group to a preferred renderer, and evaluate the support that the
    // renderer provides for each track in the group.
    for (int i = 0; i < trackGroups.length; i++) {
      TrackGroup trackGroup = trackGroups.get(i);
      // Associate the group to a preferred renderer.
      int trackType = trackGroup.type;
      // allowMixedMimeAdaptiveness is true only for groups whose type equals 5. Unmapped groups
      // later get an all-zero support array instead of a per-track query.
      int rendererIndex = findBestRenderer(rendererCapabilities, trackGroup,
          rendererTrackCounts, /* allowMixedMimeAdaptiveness= */ trackType == 5);
      // Evaluate the support that the renderer provides for each track in the group.
      int[] trackFormatSupport = rendererIndex == rendererCapabilities.length
          ? new int[trackGroup.length]
          : getFormatSupports(rendererCapabilities[rendererIndex], trackGroup);
      // Stash the results.
      int rendererTrackGroupCount = rendererTrackCounts[rendererIndex];
      // Groups fill each row from slot 0 in input order, and the row's count doubles as its next
      // free slot. For example, with two renderers and groups g0 to renderer 0, g1 unmapped and g2
      // to renderer 0, row 0 holds g0 and g2 and row 2 holds g1.
      rendererTrackGroups[rendererIndex][rendererTrackGroupCount] = trackGroup;
      rendererFormatSupports[rendererIndex][rendererTrackGroupCount] = trackFormatSupport;
      rendererTrackCounts[rendererIndex] = rendererTrackGroupCount + 1;
    }
    // Create a track group array for each renderer, and trim each rendererFormatSupports entry.
    TrackGroupArray[] rendererTrackGroupArrays = new TrackGroupArray[rendererCapabilities.length];
    String[] rendererNames = new String[rendererCapabilities.length];
    int[] rendererTypes = new int[rendererCapabilities.length];
    for (int i = 0; i < rendererCapabilities.length; i++) {
      // Each renderer row is cut to its filled count, dropping the unused null slots.
      int rendererTrackGroupCount = rendererTrackCounts[i];
      rendererTrackGroupArrays[i] = new TrackGroupArray(
          ArrayUtil.copyOf(rendererTrackGroups[i], rendererTrackGroupCount));
      rendererFormatSupports[i] = ArrayUtil.copyOf(rendererFormatSupports[i],
          rendererTrackGroupCount);
      rendererNames[i] = rendererCapabilities[i].getName();
      rendererTypes[i] = rendererCapabilities[i].getTrackType();
    }
    // Create a track group array for unassociated groups.
    int unassociatedTrackGroupCount = rendererTrackCounts[rendererCapabilities.length];
    TrackGroupArray unassociatedTrackGroupArray = new TrackGroupArray(
        ArrayUtil.copyOf(rendererTrackGroups[rendererCapabilities.length],
            unassociatedTrackGroupCount));
    // Package up the track information and selections.
    MappedTrackInfo mappedTrackInfo = new MappedTrackInfo(
        rendererNames,
        rendererTypes,
        rendererTrackGroupArrays,
        rendererMixedMimeTypeSupports,
        rendererFormatSupports,
        unassociatedTrackGroupArray);

    Pair<RendererConfiguration[], SampleStream[]> rendererConfigurationsAndSampleStreams =
        selectTracksInternal(
            mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeSupports, host, context);

    // The sample streams chosen by the subclass, together with the mapping, determine the track
    // selection set.
    TrackSelectionSet trackSelections = TrackSelectionUtil.createTrackSelectionSet(mappedTrackInfo, rendererConfigurationsAndSampleStreams.second);
    return new TrackSelectionResult(
        rendererConfigurationsAndSampleStreams.first,
        rendererConfigurationsAndSampleStreams.second,
        trackSelections,
        mappedTrackInfo);
  }

}
