package com.belrezo.helmet

import android.content.Intent
import android.net.Uri
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.AIUICommandMessage
import com.belrezo.base.event.msg.aiui.TTSSpeechMessage
import com.belrezo.base.event.msg.bt.BtReconnectMessage
import com.belrezo.base.event.msg.helmet.BtStatusChangeMessage
import com.belrezo.base.event.msg.helmet.CrashMessage
import com.belrezo.base.event.msg.helmet.HelmetCommandMessage
import com.belrezo.base.event.msg.helmet.WearMessage
import com.belrezo.helmet.app.AIHelmetAgent
import com.belrezo.base.event.msg.helmet.OtaActionMessage
import com.belrezo.base.event.msg.helmet.OtaInfoMessage
import com.belrezo.base.event.msg.helmet.OtaStatusMessage
import com.belrezo.helmet.base.config.HelmetRuntime
import com.belrezo.helmet.request.HelmetRequest
import com.belrezo.lib.http.HttpClient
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
 * speaking, the requests it posts (query, call a number, order-grab listening on and off), and the
 * firmware update's cloud query and hand-over of the file to the helmet; it tells the host's
 * IHelmetCallback of connection, wearing and fall events.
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

    /** The host hears the helmet connect or disconnect. */
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onConnectChange(message: BtStatusChangeMessage) {
        AIHelmetAgent.helmetCallback?.run {
            helmetStateChangeWithConnect(message.connected, message.address)
            onConnectStateChange(message.connected)
        }
    }

    /** The host hears the helmet put on or taken off. */
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onWear(message: WearMessage) {
        if (message.state == WearMessage.State.NOT_SUPPORT) return
        AIHelmetAgent.helmetCallback?.helmetWearingStateChange(message.state == WearMessage.State.WEARING, message.state == WearMessage.State.NOT_WEARING)
    }

    /** The host hears the helmet report a fall. */
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onCrash(message: CrashMessage) {
        AIHelmetAgent.helmetCallback?.helmetCrashEvent()
    }

    @Subscribe2(threadMode = ThreadMode.BACKGROUND)
    fun onReconnect(message: BtReconnectMessage) {
        lastMac()?.let { EventBus2.post(RequestConnectMessage(it, true, false)) }
    }

    /** Firmware: 2 asks the cloud what it offers for the helmet (OtaInfoMessage), 1 sends a file to the helmet. */
    @Subscribe2(threadMode = ThreadMode.BACKGROUND)
    fun onOtaStatus(message: OtaStatusMessage) {
        when (message.state) {
            1 -> message.file?.let { EventBus2.post(OtaActionMessage(1, it)) }
            2 -> kotlinx.coroutines.runBlocking { queryFirmware() }
        }
    }

    private suspend fun queryFirmware() {
        val current = HelmetRuntime.firmwareVersion.orEmpty()
        val resp = HttpClient.fetch(HelmetRequest("ota/info", com.google.gson.JsonObject().apply {
            addProperty("mac", AppConfig.mac)
            addProperty("version", current)
        }))
        val body = resp.body
        if (body == null || !resp.isSuccess || !body.has("version")) {
            EventBus2.post(OtaInfoMessage(null, null, current, "", 0, 0, false))
            return
        }
        fun firm(name: String) = body.getAsJsonObject(name)?.let {
            OtaInfoMessage.Firm(name, it.get("version").asString, it.get("md5").asString, AppConfig.baseUrl + it.get("url").asString)
        }
        val version = body.get("version").asString
        EventBus2.post(OtaInfoMessage(firm("bt"), firm("dsp"), version, body.get("note")?.asString.orEmpty(),
            body.get("size")?.asLong ?: 0, body.get("time")?.asLong ?: 0, newer(version, current)))
    }

    /** Whether version a (dotted numbers) is above b. */
    private fun newer(a: String, b: String): Boolean {
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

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
