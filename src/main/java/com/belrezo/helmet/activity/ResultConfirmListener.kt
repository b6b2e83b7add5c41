package com.belrezo.helmet.activity

import android.app.Dialog
import android.view.View

/** Closes the update result; after a successful update the page closes too. */
class ResultConfirmListener(private val dialog: Dialog, private val activity: OtaUpdateActivity, private val success: Boolean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (success) activity.finish()
    }
}
