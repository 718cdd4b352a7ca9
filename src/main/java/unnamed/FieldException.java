package unnamed;

/**
 * Base class that wraps another field.
 * <p/>
 * The wrapped field must be non-null and supported.
 */
public abstract class FieldException extends BaseField {

    private static final long serialVersionUID = 8019982251647420015L;

    /**
     * The wrapped field.
     */
    public final DelegateField field;

    /**
     * Constructs a new instance around the given field.
     *
     * @param field The field to wrap.
     * @param error Passed to the superclass constructor.
     * @throws IllegalArgumentException if the field is null or not supported
     */
    public FieldException(final DelegateField field, final FieldType error) {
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
    public final DelegateField getField() {
        return field;
    }
}
