package com.belrezo.helmet.activity

import android.view.View

/** The user confirmed the update warning: it is reported as started and begins. */
class ContinueOtaListener(private val activity: OtaUpdateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.reportStatus(1, "start")
        activity.startUpdate()
    }
}
