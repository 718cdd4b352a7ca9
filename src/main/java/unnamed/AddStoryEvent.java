/*
 * An event carrying one message string, fixed at construction.
 */
package unnamed;

public class AddStoryEvent {

    public final String message;

    public AddStoryEvent(String message) {
        this.message = message;
    }
}
