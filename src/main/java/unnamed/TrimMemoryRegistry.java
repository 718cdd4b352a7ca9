package unnamed;

/**
 * Registry for listeners of the {@code onTrimMemory} event.
 */
public interface TrimMemoryRegistry {

  /**
   * Adds a listener for when {@code onTrimMemory} is triggered
   *
   * @param listener the listener to add
   */
  void addOnTrimMemoryListener(androidx.core.util.Consumer<Integer> listener);

  /**
   * Removes a listener for when {@code onTrimMemory} is triggered
   *
   * @param listener the listener to remove
   */
  void removeOnTrimMemoryListener(androidx.core.util.Consumer<Integer> listener);
}
