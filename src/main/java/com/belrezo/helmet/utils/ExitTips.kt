package com.belrezo.helmet.utils

import com.belrezo.helmet.app.R
import com.belrezo.helmet.sdk.event.HelmetEvents
import com.belrezo.base.utils.ResourceUtils2

/** The note added to the exit question: leaving ends the voice assistant while a helmet is connected. */
object ExitTips {
    fun suffix(app: Boolean): String =
        if (!app && HelmetEvents.connected) ResourceUtils2.getString(R.string.helmet_exit_connected_suffix) else ""
}
