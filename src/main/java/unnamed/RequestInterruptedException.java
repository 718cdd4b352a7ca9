package unnamed;

import java.io.InterruptedIOException;

/**
 * Signals that an operation was aborted by way of an interrupt.
 */
public class RequestInterruptedException extends InterruptedIOException {
    private static final long serialVersionUID = -4816682903149535989L;
    /**
     * This field is separate from Throwable.getCause(), and this constructor always leaves it
     * null.
     */
    public final InterruptCause cause;

    public RequestInterruptedException(final String message) {
        super(message);
        this.cause = null;
    }
}
