package com.coding.base.ui.back

/** Asked on a back press; true consumes it. Keeps the registrations that can remove it again. */
abstract class BackPressCallback {

    private val cancellables = java.util.concurrent.CopyOnWriteArrayList<Cancellable>()

    abstract fun handleBack(backEvent: BackEvent): Boolean

    fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }
}
