/*
 * Posts a START or END call message whenever the phone's call state changes, through a listener
 * registered with the telephony service during module init.
 */
package com.belrezo.helmet.telephone

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.system.CallStateMessage
import com.belrezo.base.utils.AppHolder
import com.belrezo.helmet.base.module.HelmetModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Tells the SDK when a phone call starts and ends (CallStateMessage); the listener lives on the main thread. */
object TelephoneModule : HelmetModule {
    @Suppress("DEPRECATION")
    private val listener by lazy { object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            // Ringing and off-hook both count as START; only idle is END.
            EventBus2.post(CallStateMessage(if (state == TelephonyManager.CALL_STATE_IDLE) CallStateMessage.State.END else CallStateMessage.State.START))
        }
    } }

    @Suppress("DEPRECATION")
    override suspend fun init() = withContext(Dispatchers.Main) {
        val tm = AppHolder.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        runCatching { tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE) }
        Unit
    }
}
