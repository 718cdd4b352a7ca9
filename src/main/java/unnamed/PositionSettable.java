/*
 * Extends Playable with a setter for a position given in microseconds.
 */
package unnamed;

public interface PositionSettable extends Playable {

    void setPositionUs(long positionUs);
}
