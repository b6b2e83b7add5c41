package com.coding.base.ui.back

/** Undoes one registration of a back-press callback. */
interface Cancellable {
    fun cancel()
}
