package com.belrezo.helmet.login.ui

import com.belrezo.helmet.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Counts down 60 s on the send-code button after a code was sent, then lets it send again. */
class AgreementCountdownCoroutine(private val activity: LoginActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val button = activity.binding.btSendSms
        for (left in 60 downTo 1) {
            button.text = activity.getString(R.string.helmet_login_resend_countdown, left)
            delay(1000)
        }
        button.setText(R.string.helmet_login_send_verify_code)
        button.isEnabled = true
    }
}
