package unnamed;

public interface ValueStore {
    /**
     * Values come back as Object, so the caller chooses the type to cast to.
     */
    Object getValue(ValueKey key);

    void setValue(ValueKey key, Object value);
}
