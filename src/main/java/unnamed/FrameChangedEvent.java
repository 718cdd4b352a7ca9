/*
 * Fieldless class, so an instance signals only by its type.
 */
package unnamed;

public class FrameChangedEvent {
}
