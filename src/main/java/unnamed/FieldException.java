package unnamed;

/**
 * Base class that wraps another field.
 * <p/>
 * The wrapped field must be non-null and supported.
 */
public abstract class FieldException extends org.joda.time.field.BaseDateTimeField {

    private static final long serialVersionUID = 8019982251647420015L;

    /**
     * The wrapped field.
     */
    public final org.joda.time.DateTimeField field;

    /**
     * Constructs a new instance around the given field.
     *
     * @param field The field to wrap.
     * @param error Passed to the superclass constructor.
     * @throws IllegalArgumentException if the field is null or not supported
     */
    public FieldException(final org.joda.time.DateTimeField field, final org.joda.time.DateTimeFieldType error) {
        // The superclass constructor must run first; the argument checks follow it.
        super(error);
        // Rejecting null and unsupported fields here means delegating methods such as isLenient
        // never see an invalid field.
        if (field == null) {
            throw new IllegalArgumentException("The field must not be null");
        }

        if (!field.isSupported()) {
            throw new IllegalArgumentException("The field must be supported");
        }

        this.field = field;
    }

    /**
     * Delegates to the wrapped field.
     */
    @Override
    public boolean isLenient() {
        // Leniency always matches the wrapped field.
        return field.isLenient();
    }

    /**
     * Gets the wrapped field.
     *
     * @return The wrapped field.
     */
    public final org.joda.time.DateTimeField getField() {
        return field;
    }
}
