/*
 * Routes back presses to the most recently added enabled OnBackPressedCallback, or to
 * fallbackAction when none is enabled. Handles returned by addCancellableCallback, or
 * LifecycleCanceller, remove callbacks again. Each addition or removal reruns
 * updateEnabledCallbacks, which is also given to the callback as enabledChangedCallback. When the
 * enabled state flips, that method notifies enabledChangedListener and, on API 33+, registers or
 * unregisters the platform callback. On API 34+, currentCallback holds the callback picked at
 * gesture start, so progress, commit and cancel reach that same callback.
 */
package unnamed

import android.os.Build
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.collections.ArrayDeque

class OnBackPressedDispatcher(
    private val fallbackAction: Runnable?,
    private val enabledChangedListener: Consumer<Boolean?>?
) {
    /**
     * Order matters: lastOrNull scans from the end, so the latest enabled addition wins.
     */
    private val callbacks = ArrayDeque<OnBackPressedCallback>()
    /**
     * Set by dispatchBackStarted and cleared by press, cancel or handle removal.
     */
    private var currentCallback: OnBackPressedCallback? = null
    private var onBackInvokedDispatcher: OnBackInvokedDispatcher? = null
    private var onBackInvokedCallback: OnBackInvokedCallback? = null
    /**
     * Guards against registering or unregistering the platform callback twice.
     */
    private var isRegistered = false
    /**
     * Cached result of the last scan, so the listener and registration react only to changes.
     */
    private var mHasEnabledCallbacks: Boolean = false


    /**
     * Below API 33 onBackInvokedCallback stays null, which makes updateBackInvokedRegistration a
     * no-op.
     */
    init {
        if (Build.VERSION.SDK_INT >= 33) {
            this.onBackInvokedCallback = if (Build.VERSION.SDK_INT >= 34)
                Api34Helper.createCallback(
                    { backEvent: BackEventCompat ->
                        this.dispatchBackStarted(backEvent)
                    },
                    { backEvent: BackEventCompat ->
                        this.dispatchBackProgressed(backEvent)
                    },
                    { this.dispatchOnBackPressed() },
                    { this.cancelBackProgress() })
            else
                Api33Helper.createCallback(
                    { this.dispatchOnBackPressed() })
        }
    }

    constructor(fallbackAction: Runnable?) : this(fallbackAction, null)

    /**
     * Syncs registration at once, so callbacks that were already enabled get registered as soon as
     * a dispatcher arrives.
     */
    fun setOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        this.onBackInvokedDispatcher = invoker
        this.updateBackInvokedRegistration(this.mHasEnabledCallbacks)
    }

    fun addCallback(onBackPressedCallback: OnBackPressedCallback) {
        addCancellableCallback(onBackPressedCallback)
    }

    /**
     * The callback is not queued here; LifecycleCanceller adds it on ON_START and removes it on
     * ON_STOP.
     */
    fun addLifecycleCallback(
        owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback
    ) {
        val lifecycle =
            owner.lifecycle
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return
        }
        onBackPressedCallback.addCancellable(
            LifecycleCanceller(
                lifecycle, onBackPressedCallback
            )
        )
        this.updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = this::updateEnabledCallbacks
    }


    /**
     * Adding the same callback twice queues it twice, and each handle's cancel removes one
     * occurrence.
     */
    fun addCancellableCallback(onBackPressedCallback: OnBackPressedCallback): Cancellable {
        callbacks.add(onBackPressedCallback)
        val cancellable = CallbackHandle(onBackPressedCallback)
        onBackPressedCallback.addCancellable(cancellable)
        updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = this::updateEnabledCallbacks
        return cancellable
    }

    /**
     * Clears the pin before notifying, so a reentrant dispatch picks a fresh callback.
     */
    private fun cancelBackProgress() {

        val callback =
            currentCallback ?: callbacks.lastOrNull { it.isEnabled }

        currentCallback = null
        callback?.handleOnBackCancelled()
    }

    /**
     * Example: with [A enabled, B disabled], A handles the press; with no enabled callback,
     * callback is null and fallbackAction runs.
     */
    fun dispatchOnBackPressed() {

        val callback =
            currentCallback ?: callbacks.lastOrNull { it.isEnabled }

        currentCallback = null

        callback?.handleOnBackPressed()
            ?: fallbackAction?.run()

    }

    /**
     * Leaves currentCallback set, because the gesture is still in progress.
     */
    private fun dispatchBackProgressed(backEvent: BackEventCompat) {

        val callback =
            currentCallback ?: callbacks.lastOrNull { it.isEnabled }

        callback?.handleOnBackProgressed(backEvent)

    }

    private fun dispatchBackStarted(backEvent: BackEventCompat) {

        // The new target is chosen before any old gesture is cancelled.
        val callback = callbacks.lastOrNull { it.isEnabled }

        // A gesture still in progress is cancelled before a new one starts.
        if (currentCallback != null) {
            cancelBackProgress()
        }

        currentCallback = callback

        callback?.handleOnBackStarted(backEvent)

    }
    /**
     * Acts only on transitions at priority 0. Example: true while unregistered registers; false
     * while registered unregisters; repeated calls with the same value do nothing.
     */
    fun updateBackInvokedRegistration(hasEnabledCallbacks: Boolean) {
        val dispatcher = this.onBackInvokedDispatcher
        val callback = this.onBackInvokedCallback
        if (dispatcher != null && callback != null) {
            if (hasEnabledCallbacks && !this.isRegistered) {
                Api33Helper.registerCallback(dispatcher, 0, callback)
                this.isRegistered = true
            } else if (!hasEnabledCallbacks && this.isRegistered) {
                Api33Helper.unregisterCallback(dispatcher, callback)
                this.isRegistered = false
            }
        }
    }

    /**
     * Stops at the first enabled callback. Example: a change from false to true calls accept(true)
     * and registers on API 33+.
     */
    private fun updateEnabledCallbacks() {
        val previouslyHadEnabledCallbacks = this.mHasEnabledCallbacks
        var hasEnabledCallbacks = false
        for (callback in callbacks) {
            if (callback.isEnabled) {
                hasEnabledCallbacks = true
                break
            }
        }
        this.mHasEnabledCallbacks = hasEnabledCallbacks
        if (hasEnabledCallbacks != previouslyHadEnabledCallbacks) {
            enabledChangedListener?.accept(hasEnabledCallbacks)
            if (Build.VERSION.SDK_INT >= 33) {
                updateBackInvokedRegistration(hasEnabledCallbacks)
            }
        }
    }


    /**
     * Takes Any parameters and casts them inside, keeping the API 33 platform types inside this
     * object.
     */
    @RequiresApi(33)
    private object Api33Helper {
        fun createCallback(onBackInvoked: () -> Unit): OnBackInvokedCallback {
            return OnBackInvokedCallback { invokeCallback(onBackInvoked) }
        }

        private fun invokeCallback(onBackInvoked: () -> Unit) {
            onBackInvoked.invoke()
        }

        fun registerCallback(
            dispatcher: Any, priority: Int, callback: Any
        ) {
            (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
                priority, callback as OnBackInvokedCallback?
            )
        }

        fun unregisterCallback(
            dispatcher: Any, callback: Any
        ) {
            (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(
                callback as OnBackInvokedCallback?
            )
        }
    }


    /**
     * If the callback is mid-gesture, it is told it was cancelled, so it never sees a start
     * without an end.
     */
    private inner class CallbackHandle(val callback: OnBackPressedCallback) : Cancellable {
        override fun cancel() {
            callbacks.remove(callback)
            if (currentCallback == callback) {
                callback.handleOnBackCancelled()
                currentCallback = null
            }
            callback.removeCancellable(this)
            // Called after removal, so the recomputed state leaves this callback out; it is then
            // detached so later enable changes no longer reach this dispatcher.
            callback.enabledChangedCallback?.invoke()
            callback.enabledChangedCallback = null
        }
    }


    /**
     * Keeps the callback queued only between ON_START and ON_STOP, and detaches it entirely on
     * ON_DESTROY.
     */
    private inner class LifecycleCanceller(
        private val lifecycle: Lifecycle,
        private val callback: OnBackPressedCallback
    ) : LifecycleEventObserver, Cancellable {
        private var cancellable: Cancellable? = null

        init {
            lifecycle.addObserver(this)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_START) {
                cancellable = addCancellableCallback(callback)
            } else if (event == Lifecycle.Event.ON_STOP) {
                cancellable?.cancel()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                cancel()
            }
        }

        /**
         * Removing the observer first means no further ON_START can re-add the callback.
         */
        override fun cancel() {
            lifecycle.removeObserver(this)
            callback.removeCancellable(this)
            cancellable?.cancel()
            cancellable = null
        }
    }

    /**
     * Wraps each platform BackEvent in BackEventCompat before passing it to the dispatcher's
     * handlers.
     */
    @RequiresApi(34)
    private object Api34Helper {

        fun createCallback(
            onBackStarted: (BackEventCompat) -> Unit,
            onBackProgressed: (BackEventCompat) -> Unit,
            onBackInvoked: () -> Unit,
            onBackCancelled: () -> Unit,
        ): OnBackInvokedCallback {
            return object : OnBackAnimationCallback {
                override fun onBackStarted(backEvent: BackEvent) {
                    onBackStarted.invoke(BackEventCompat(backEvent))
                }

                override fun onBackProgressed(backEvent: BackEvent) {
                    onBackProgressed.invoke(BackEventCompat(backEvent))
                }

                override fun onBackInvoked() {
                    onBackInvoked.invoke()
                }

                override fun onBackCancelled() {
                    onBackCancelled.invoke()
                }
            }

        }

    }

}
