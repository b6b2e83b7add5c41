package com.belrezo.helmet.sdk.event

/** The helmet's live state as the SDK sees it: connected, updating firmware. */
object HelmetEvents {
    @Volatile var connected: Boolean = false
    @Volatile var updating: Boolean = false
    val initMessage = Any()
}
