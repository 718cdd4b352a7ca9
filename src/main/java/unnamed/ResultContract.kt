/*
 * Contract that turns input into an Intent and a result code plus Intent into a value;
 * getSynchronousResult returns null unless overridden.
 */
package unnamed

import android.content.Context
import android.content.Intent

abstract class ResultContract {
    abstract fun createIntent(context: Context, input: Any?): Intent?
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
    open fun getSynchronousResult(context: Context, input: Any?): SynchronousResult? {
        return null
    }

    class SynchronousResult(private val value: Any?) {
        fun getValue(): Any? {
            return value
        }
    }
}
