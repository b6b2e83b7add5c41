package com.belrezo.helmet.sdk.activity

import android.view.View
import com.belrezo.helmet.app.SdkAIHelmetAgent

/** Confirmed exit from the SDK: the voice assistant stops and the main page closes. */
class ExitConfirmListener(private val activity: SdkMainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SdkAIHelmetAgent.stopService()
        activity.finish()
    }
}
