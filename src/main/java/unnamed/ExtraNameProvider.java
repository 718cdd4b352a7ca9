/*
 * Styles the tag names "b" and "strong" by passing span creation to the Handler2 registered under
 * HandlerKey in the request's span factories.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collection;

public class ExtraNameProvider extends SpanStyler {

    @Override
    public Collection<String> getNames() {
        return Arrays.asList("b", "strong");
    }

    @Nullable
    @Override
    public Object createSpan(RequestContext context, ValueStore valueStore,
                                Callback requestCallback) {
        Handler2 listener = context.spanFactories().get(HandlerKey.class);
        // With no handler registered, no span is produced.
        return listener != null ? listener.create(context, valueStore) : null;
    }
}
