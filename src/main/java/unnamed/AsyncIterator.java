package unnamed;

import kotlin.coroutines.Continuation;

/**
 * An iterator whose check for a further element may suspend.
 */
public interface AsyncIterator {
    /**
     * Returns the next element in the iteration.
     */
    Object next();

    /**
     * Checks if there are more elements in the iterator.
     *
     * @return the result of the check, or a suspension marker.
     */
    Object hasNext(Continuation continuation);
}
