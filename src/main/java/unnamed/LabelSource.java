package unnamed;

/**
 * Provides a text label for an item.
 */
public interface LabelSource {
    /** Shared default instance. */
    LabelSource DEFAULT = new DefaultLabelSource();

    /**
     * Returns the label to draw for {@code stream}.
     */
    String label(LabeledItem stream);
}
