package com.coding.base.ui.back

/** The screen a back press came to: a callback may let it go back the default way. */
interface BackEvent {
    fun callSuperOnBackPressed()
}
