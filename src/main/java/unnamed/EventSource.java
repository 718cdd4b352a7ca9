/*
 * Extends EventProvider with one accessor that returns the SourceHandle.
 */
package unnamed;

public interface EventSource extends EventProvider {
    SourceHandle getSource();
}
