/*
 * Fetches and converts values through a Kotlin Continuation, while getDefaultValue returns a value
 * directly without one.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendSource {
    Object fetchValue(Payload payload, Continuation continuation);

    Object convertValue(Object obj, Options options, Continuation continuation);

    Object getDefaultValue();
}
