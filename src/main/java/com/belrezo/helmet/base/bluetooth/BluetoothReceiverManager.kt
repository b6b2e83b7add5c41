package com.belrezo.helmet.base.bluetooth

import com.belrezo.base.utils.AppHolder

/** Whether this app holds the helmet connection, and the assistant's Bluetooth receivers. */
object BluetoothReceiverManager {
    @Volatile var isConnectionHolder: Boolean? = null

    fun unregisterReceivers() {
        listOf(BluetoothStateReceiver, BluetoothScanReceiver, ConnectionGrabReceiver).forEach {
            runCatching { AppHolder.application.unregisterReceiver(it) }
        }
    }
}
