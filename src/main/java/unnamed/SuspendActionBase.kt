package unnamed

import kotlin.coroutines.coroutineContext

abstract class SuspendActionBase : SuspendAction {
    // Runs doRun on a wrapper bound to the current context and always releases it.
    final override suspend fun run(input: SuspendInput) {
        val intercept = InterceptedCoroutine(
            input, coroutineContext
        )
        try {
            doRun(intercept)
        } finally {
            intercept.releaseIntercepted()
        }
    }

    /**
     * Receives the wrapper rather than the original input; the wrapper is released once this
     * returns or throws.
     */
    abstract suspend fun doRun(input: SuspendInput)
}
