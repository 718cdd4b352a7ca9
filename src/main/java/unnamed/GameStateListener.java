/*
 * Receives callbacks when a game's state changes or a result arrives.
 */
package unnamed;

public interface GameStateListener {
  void onStateChanged(GameState newState);

  void onResultReceived(GameResult result);
}
