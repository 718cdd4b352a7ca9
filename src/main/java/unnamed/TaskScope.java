/*
 * Declares a scope that runs Kotlin blocks, with or without a receiver, given a Continuation, and
 * exposes its scope handle.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface TaskScope extends ScopeBase {
   Object runBlock(Function2 block, Continuation continuation);

   Object runWithReceiver(Function3 block, Continuation continuation);

   CoroutineScopeHandle getScope();
}
