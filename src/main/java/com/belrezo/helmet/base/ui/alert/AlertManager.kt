package com.belrezo.helmet.base.ui.alert

import android.app.Dialog

/** The one assistant dialog shown at a time. */
object AlertManager {
    var currentDialog: Dialog? = null
        private set

    fun show(dialog: Dialog) {
        dismiss()
        currentDialog = dialog
        dialog.setOnDismissListener { if (currentDialog === dialog) currentDialog = null }
        runCatching { dialog.show() }.onFailure { currentDialog = null }
    }

    fun dismiss() {
        currentDialog?.let { runCatching { it.dismiss() } }
        currentDialog = null
    }
}
