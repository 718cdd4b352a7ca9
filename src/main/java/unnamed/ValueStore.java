/*
 * Gets and sets untyped values keyed by Markwon Prop objects.
 */
package unnamed;

public interface ValueStore {
    Object getValue(io.noties.markwon.Prop key);

    void setValue(io.noties.markwon.Prop key, Object value);
}
