package com.belrezo.helmet.base.config

import com.belrezo.base.event.msg.helmet.DeviceInfoMessage
import com.belrezo.helmet.sdk.event.HelmetEvents

/** What the assistant knows of the helmet right now. */
object HelmetRuntime {
    @Volatile var serviceRunning = false
    @Volatile var isWearing = false
    @Volatile var lightSupported = true
    @Volatile var firmwareVersion: String? = null
    @Volatile var deviceInfo: DeviceInfoMessage? = null
    @Volatile var isK1 = false

    /** A helmet was paired before. */
    fun hasBoundHelmet(): Boolean = AppConfig.savedDeviceInfo().isNotEmpty()

    fun isConnected(): Boolean = HelmetEvents.connected
}
