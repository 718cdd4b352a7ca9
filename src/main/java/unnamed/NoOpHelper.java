package unnamed;

/**
 * Helper holding a single method that does nothing.
 */
public abstract class NoOpHelper {

    /**
     * Has no body, so calling it never has any effect.
     */
    public static void doNothing() {
    }
}
