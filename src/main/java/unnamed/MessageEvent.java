/*
 * Immutable event object carrying one text message, set once at construction.
 */
package unnamed;

public class MessageEvent {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
