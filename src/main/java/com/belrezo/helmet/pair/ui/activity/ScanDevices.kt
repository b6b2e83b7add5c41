package com.belrezo.helmet.pair.ui.activity

import android.bluetooth.BluetoothAdapter
import com.belrezo.helmet.service.AIAssistantService
import kotlinx.coroutines.delay

/** How long one pairing scan lasts. */
const val SCAN_SECONDS = 12

/**
 * Runs one Bluetooth discovery for SCAN_SECONDS; the assistant service, started first, receives the
 * found devices for BluetoothManager's listeners and then takes the connect request.
 */
@Suppress("MissingPermission", "DEPRECATION")
suspend fun scanDevices(activity: ConnectActivity) {
    AIAssistantService.start(activity)
    val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
    runCatching { adapter.startDiscovery() }
    try {
        delay(SCAN_SECONDS * 1000L)
    } finally {
        runCatching { adapter.cancelDiscovery() }
    }
}
