package com.belrezo.helmet

import android.content.Intent
import android.net.Uri
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.AIUICommandMessage
import com.belrezo.base.event.msg.aiui.TTSSpeechMessage
import com.belrezo.base.event.msg.helmet.HelmetCommandMessage
import com.belrezo.base.event.msg.helmet.OtaQueryMessage
import com.belrezo.base.event.msg.helmet.RequestConnectMessage
import com.belrezo.base.utils.AppHolder
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.sdk.aiui.nlp.NlpRecognizer
import com.belrezo.helmet.service.AIAssistantService
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The SDK side of the helmet for the host's calls (AIHelmetAgent): reconnecting the last helmet,
 * speaking, and the requests it posts (query, call a number, order-grab listening on and off).
 */
class HelmetAgent {
    init {
        EventBus2.register(this)
    }

    /** The last helmet's MAC ("model&mac" saved at pairing), or null. */
    private fun lastMac(): String? = AppConfig.savedDeviceInfo().split("&").takeIf { it.size == 2 }?.get(1)

    fun hasLastConnect(): Boolean = lastMac() != null

    /** Starts the assistant and reconnects the last helmet; false when there is none. */
    suspend fun connectLastAsync(dispatcher: CoroutineDispatcher): Boolean = withContext(dispatcher) {
        val mac = lastMac() ?: return@withContext false
        AIAssistantService.start(AppHolder.application)
        EventBus2.post(RequestConnectMessage(mac, true, false))
        true
    }

    fun speak(text: String) = EventBus2.post(TTSSpeechMessage(text))

    @Subscribe2(threadMode = ThreadMode.BACKGROUND)
    fun onQuery(message: OtaQueryMessage) {
        when (message.type) {
            OtaQueryMessage.Type.QUERY -> EventBus2.post(HelmetCommandMessage(HelmetCommandMessage.Type.QUERY, null))
            OtaQueryMessage.Type.CALL -> runCatching {
                AppHolder.application.startActivity(
                    Intent(Intent.ACTION_CALL, Uri.parse("tel:" + message.value)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            OtaQueryMessage.Type.DSP_GRAB -> {
                NlpRecognizer.state = NlpRecognizer.State.BEGIN
                EventBus2.post(AIUICommandMessage(6, 7))
            }
            OtaQueryMessage.Type.DSP_GRAB_STOP -> EventBus2.post(AIUICommandMessage(8, 5))
        }
    }
}
