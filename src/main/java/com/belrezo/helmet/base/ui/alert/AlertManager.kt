package com.belrezo.helmet.base.ui.alert

/** The one assistant alert shown at a time. */
object AlertManager {
    /** An alert the assistant shows (built on the main thread when shown). */
    interface Alert {
        fun show()
        fun dismiss()
    }

    var currentDialog: Alert? = null
        private set

    fun show(alert: Alert) {
        dismiss()
        currentDialog = alert
        runCatching { alert.show() }.onFailure { currentDialog = null }
    }

    fun dismiss() {
        currentDialog?.let { runCatching { it.dismiss() } }
        currentDialog = null
    }
}
