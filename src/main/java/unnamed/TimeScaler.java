/*
 * Reports a speed for a given time and scales a duration value.
 */
package unnamed;

public interface TimeScaler {
    float getSpeed(long currentTime);

    long scaleDuration(long duration);
}
