package unnamed;

import java.io.IOException;

/**
 * Signals an I/O failure.
 */
public final class IoFailureException extends IOException {
}
