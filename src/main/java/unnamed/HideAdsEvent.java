/*
 * Immutable holder of one message string set at construction.
 */
package unnamed;

public class HideAdsEvent {

    public final String message;

    public HideAdsEvent(String message) {
        this.message = message;
    }
}
