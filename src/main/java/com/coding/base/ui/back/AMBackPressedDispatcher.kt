/*
 * Keeps an ordered stack of back-press callbacks and asks them, newest first, whether they consume
 * a back press for the owner. Callbacks join either directly and stay until their cancellable
 * runs, or tied to a lifecycle. In that case an observer adds them on ON_START, removes them on
 * ON_STOP and detaches everything on ON_DESTROY. Each registration hands the callback a
 * cancellable through addCancellable.
 */
package com.coding.base.ui.back

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.ArrayDeque

class AMBackPressedDispatcher(owner: BackEvent) {

    /**
     * 代理实现类
     */
    val owner: BackEvent = owner

    /**
     * 接口集合
     */
    val callbacks: ArrayDeque<BackPressCallback> = ArrayDeque()

    @MainThread
    fun addCallbackWithLifecycle(owner: LifecycleOwner, onBackPressedCallback: BackPressCallback) {
        val lifecycle = owner.lifecycle
        // An already destroyed owner would never send events, so nothing is attached.
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return
        }
        onBackPressedCallback.addCancellable(
            LifecycleOnBackPressedCancellable(
                lifecycle,
                onBackPressedCallback
            )
        )
    }

    @MainThread
    fun addCallback(onBackPressedCallback: BackPressCallback) {
        registerCallback(onBackPressedCallback)
    }

    @MainThread
    fun registerCallback(onBackPressedCallback: BackPressCallback): Cancellable {
        callbacks.add(onBackPressedCallback)
        val cancellable = CallbackCancellable(onBackPressedCallback)
        onBackPressedCallback.addCancellable(cancellable)
        return cancellable
    }

    fun hasEnabledCallbacks(): Boolean {
        // Returns true whenever any callback is registered; no enabled state is consulted.
        return !callbacks.isEmpty()
    }

    @MainThread
    fun dispatchOnBackPressed(): Boolean {
        if (!hasEnabledCallbacks()) {
            return false
        }
        // Newest first: with A then B added, B is asked first, and A only if B returns false.
        val iterator = callbacks.descendingIterator()
        while (iterator.hasNext()) {
            if (iterator.next().handleBack(owner)) {
                return true
            }
        }
        return false
    }

    private inner class LifecycleOnBackPressedCancellable(
        private val lifecycle: Lifecycle,
        private val callback: BackPressCallback
    ) :
        LifecycleEventObserver, Cancellable {
        private var currentCancellable: Cancellable? = null

        init {
            lifecycle.addObserver(this)
        }

        override fun cancel() {
            // The observer is removed first so that no later ON_START can register the callback
            // again.
            lifecycle.removeObserver(this)
            callback.removeCancellable(this)
            if (currentCancellable != null) {
                currentCancellable!!.cancel()
                currentCancellable = null
            }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event === Lifecycle.Event.ON_START) {
                // Registering again on each start puts the callback back at the newest end of the
                // deque.
                currentCancellable = registerCallback(callback)
            } else if (event === Lifecycle.Event.ON_STOP) {
                if (currentCancellable != null) {
                    currentCancellable!!.cancel()
                }
            } else if (event === Lifecycle.Event.ON_DESTROY) {
                cancel()
            }
        }
    }

    private inner class CallbackCancellable(private val callback: BackPressCallback) :
        Cancellable {
        override fun cancel() {
            callbacks.remove(callback)
            callback.removeCancellable(this)
        }
    }
}
