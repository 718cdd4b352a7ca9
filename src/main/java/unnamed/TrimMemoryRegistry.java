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
  void addOnTrimMemoryListener(BooleanConsumer listener);

  /**
   * Removes a listener for when {@code onTrimMemory} is triggered
   *
   * @param listener the listener to remove
   */
  void removeOnTrimMemoryListener(BooleanConsumer listener);
}
