package unnamed;

/**
 * Only commit returns a success flag; apply gives callers nothing to check.
 */
public interface PreferenceEditor {
    /** Applies the pending changes. */
    void apply();
    /** Commits the pending changes. */
    boolean commit();
}
