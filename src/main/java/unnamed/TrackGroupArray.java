package unnamed;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

/** Immutable array of {@link TrackGroup TrackGroups}. */
public final class TrackGroupArray implements BundleConvertible {

  /** An empty array of track groups. */
  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  /** The number of groups in the array. Greater than or equal to zero. */
  public final int length;

  public final ImmutableList<TrackGroup> trackGroups;

  // Lazily initialized hashcode.
  public int hashCodeCache;

  /**
   * The groups are copied, so later writes to the passed array are not seen. length always equals
   * the list size.
   */
  public TrackGroupArray(TrackGroup... trackGroups) {
    this.trackGroups = ImmutableList.copyOf(trackGroups);
    this.length = trackGroups.length;
    validateTrackGroups();
  }

  /**
   * Checks every pair, so the cost grows with the square of the group count. Duplicates are only
   * logged, never rejected.
   */
  private void validateTrackGroups() {
    for (int i = 0; i < trackGroups.size(); i++) {
      for (int j = i + 1; j < trackGroups.size(); j++) {
        if (trackGroups.get(i).equals(trackGroups.get(j))) {
          MediaLog.e("TrackGroupArray", "",
                  new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
        }
      }
    }
  }

  /**
   * Returns the group at a specified index.
   *
   * @param index The index of the group.
   * @return The group.
   */
  public TrackGroup get(int index) {
    return trackGroups.get(index);
  }

  /**
   * Returns the index of the group, or -1 if the group is not part of this
   * array.
   *
   * @param group The group.
   * @return The index of the group, or -1 if the group is not part of this
   *     array.
   */
  public int indexOf(TrackGroup group) {
    int index = trackGroups.indexOf(group);
    return index >= 0 ? index : -1;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackGroupArray other = (TrackGroupArray) obj;
    return length == other.length && trackGroups.equals(other.trackGroups);
  }

  @Override
  public int hashCode() {
    // 0 means the hash has not been computed yet. A list whose hash is 0 is rehashed on every
    // call.
    if (hashCodeCache == 0) {
      hashCodeCache = trackGroups.hashCode();
    }
    return hashCodeCache;
  }

  // BundleConvertible implementation

  public static final String FIELD_TRACK_GROUPS = MediaUtil.fieldKey(0);

  public static final BundleConvertible.Creator CREATOR = bundle -> fromBundle(bundle);

  public static TrackGroupArray fromBundle(Bundle bundle) {
    ArrayList<Bundle> trackGroupBundles = bundle.getParcelableArrayList(FIELD_TRACK_GROUPS);
    // A bundle without the field yields an empty array rather than null.
    if (trackGroupBundles == null) {
      return new TrackGroupArray();
    } else {
      return new TrackGroupArray(
          (TrackGroup[]) BundleListUtil.fromBundleList(TrackGroup.CREATOR, trackGroupBundles)
              .toArray(new TrackGroup[0]));
    }
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // Stored under FIELD_TRACK_GROUPS, the same key fromBundle reads.
    bundle.putParcelableArrayList(FIELD_TRACK_GROUPS, BundleListUtil.toBundleArrayList(trackGroups));
    return bundle;
  }
}
