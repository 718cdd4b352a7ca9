/*
 * Immutable event holding one text message, fixed when constructed.
 */
package unnamed;

public class RefreshEvent {

    public final String message;

    public RefreshEvent(String message) {
        this.message = message;
    }
}
