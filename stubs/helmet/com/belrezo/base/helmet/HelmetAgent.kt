/*
 * Stand-in for the helmet's Bluetooth device (a plain stand-in, no radio): a helmet named "小安头盔"
 * that connects when asked, then reports itself (model "knight II-K1", firmware 1.2, battery 80%),
 * takes commands and speech files, and takes a firmware (OTA) file in chunks, reporting progress
 * until it is done.
 */
package com.belrezo.base.helmet

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.helmet.BtConnectMessage
import com.belrezo.base.event.msg.helmet.BtStatusChangeMessage
import com.belrezo.base.event.msg.helmet.DeviceInfoMessage
import com.belrezo.base.event.msg.helmet.HelmetCommandMessage
import com.belrezo.base.event.msg.helmet.HelmetInfoMessage
import com.belrezo.base.event.msg.helmet.OtaProgressMessage
import com.belrezo.base.event.msg.helmet.OtaStatusUiMessage
import com.belrezo.base.event.msg.helmet.RequestConnectMessage
import com.belrezo.base.helmet.frame.Frame
import com.belrezo.base.helmet.ota.OtaState
import com.belrezo.base.utils.Prefs
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.sdk.event.HelmetEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import java.io.File
import java.io.InputStream

class HelmetAgent(private val context: Context) {

    companion object {
        const val MODEL = "knight II-K1"
        const val NAME = "小安头盔"

        @Suppress("MissingPermission")
        fun isHelmetDevice(device: BluetoothDevice): Boolean = device.name?.contains("小安") == true

        fun volumeKey(): String = "helmet_volume_" + AppConfig.mac
    }

    class Status(var lightFlags: Byte = 0)
    class DeviceInfo(var battery: Int = 80, var major: Int = 1, var minor: Int = 2, val status: Status = Status())

    /** Plays speech files on the helmet. */
    inner class AccTts {
        var job: Job? = null
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        suspend fun play(file: File) {
            delay(file.length() / 32)
        }
    }

    /** Sends a firmware file to the helmet in 4 KB chunks. */
    inner class OtaHelper {
        var input: InputStream? = null
        var length = 0L
        var offset = 0L
        var job: Job? = null
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        var listener: (OtaState) -> Unit = { state ->
            val status = when (state) {
                OtaState.START, OtaState.PROGRESS -> 1
                OtaState.SUCCESS -> 2
                OtaState.FAILED -> 3
            }
            EventBus2.post(OtaStatusUiMessage(status, progress()))
        }

        fun reset(keepInput: Boolean, keepOffset: Boolean) {
            if (!keepInput) input?.close()
            if (!keepInput) input = null
            if (!keepOffset) offset = 0
        }

        fun progress(): Int = if (length <= 0) 0 else (offset * 100 / length).toInt()

        suspend fun transfer() {
            val stream = input ?: return listener(OtaState.FAILED)
            val buffer = ByteArray(4096)
            HelmetEvents.updating = true
            try {
                while (true) {
                    val n = stream.read(buffer)
                    if (n <= 0) break
                    offset += n
                    EventBus2.post(OtaProgressMessage(offset, progress()))
                    listener(OtaState.PROGRESS)
                    delay(5)
                }
                if (offset == length && length > 0) {
                    deviceInfo.minor += 1
                    listener(OtaState.SUCCESS)
                } else {
                    listener(OtaState.FAILED)
                }
            } finally {
                HelmetEvents.updating = false
                stream.close()
            }
        }
    }

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val accTts = AccTts()
    val otaHelper = OtaHelper()
    val deviceInfo = DeviceInfo()
    var grabJob: Job? = null
    var address: String? = null
        private set
    private var connected = false
    val sent = java.util.concurrent.CopyOnWriteArrayList<Frame>()

    fun isConnected() = connected

    /** Connects to the helmet at the message's address, which then reports itself. */
    suspend fun connect(message: RequestConnectMessage) {
        delay(50)
        address = message.address
        connected = true
        AppConfig.mac = message.address
        AppConfig.deviceModel = MODEL
        AppConfig.saveDeviceInfo(MODEL, message.address)
        HelmetEvents.connected = true
        EventBus2.post(BtStatusChangeMessage(true, message.address))
        EventBus2.postSticky(BtConnectMessage(message.address, 2))
        reportInfo()
    }

    private fun reportInfo() {
        EventBus2.post(DeviceInfoMessage(MODEL, "${deviceInfo.major}.${deviceInfo.minor}", address, deviceInfo.battery))
        EventBus2.post(HelmetInfoMessage(deviceInfo.major, deviceInfo.minor, deviceInfo.battery))
    }

    fun onBluetoothConnected() {}

    /** Takes the connection back from another app. */
    suspend fun grabConnection() {
        address?.let { connect(RequestConnectMessage(it, true, true)) }
    }

    /** The link went silent: the helmet counts as disconnected. */
    suspend fun handleBlackout() {
        connected = false
        HelmetEvents.connected = false
        EventBus2.post(BtStatusChangeMessage(false, address))
        EventBus2.postSticky(BtConnectMessage(address, 0))
    }

    fun send(frame: Frame) {
        if (!connected) return
        sent.add(frame)
        if (frame.type == 15) reportInfo()
    }

    fun sendCommand(command: Byte) = send(Frame.create(command.toInt(), ByteArray(0)))

    /** Sets the helmet volume (kept per helmet). */
    fun sendVolume(type: HelmetCommandMessage.Type, value: Int) {
        val now = Prefs.getInt(volumeKey(), 80)
        val next = when (type) {
            HelmetCommandMessage.Type.VOLUME_SET -> value
            HelmetCommandMessage.Type.VOLUME_MAX -> 100
            HelmetCommandMessage.Type.VOLUME_MIN -> 0
            HelmetCommandMessage.Type.VOLUME_ADD -> now + 10
            else -> now - 10
        }.coerceIn(0, 100)
        Prefs.putInt(volumeKey(), next)
        send(Frame.create(5, byteArrayOf(next.toByte())))
    }

    /** Tells the helmet who is logged in. */
    suspend fun syncAccount(command: HelmetCommandMessage) {
        send(Frame.create(6, ByteArray(0)))
    }

    fun isFirmwareAtLeast(version: String): Boolean {
        val want = version.split(".").map { it.toIntOrNull() ?: 0 }
        val have = listOf(deviceInfo.major, deviceInfo.minor, 0)
        for (i in 0 until 3) {
            val w = want.getOrElse(i) { 0 }
            if (have[i] != w) return have[i] > w
        }
        return true
    }

    fun isLightReady(): Boolean = connected

    fun destroy() {
        connected = false
        HelmetEvents.connected = false
        scope.cancel()
    }
}
