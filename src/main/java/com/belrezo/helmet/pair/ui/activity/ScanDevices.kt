package com.belrezo.helmet.pair.ui.activity

import android.bluetooth.BluetoothAdapter
import kotlinx.coroutines.delay

/** How long one pairing scan lasts. */
const val SCAN_SECONDS = 12

/** Runs one Bluetooth discovery for SCAN_SECONDS (found devices reach BluetoothManager's listeners). */
@Suppress("MissingPermission", "DEPRECATION")
suspend fun scanDevices(activity: ConnectActivity) {
    val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
    runCatching { adapter.startDiscovery() }
    try {
        delay(SCAN_SECONDS * 1000L)
    } finally {
        runCatching { adapter.cancelDiscovery() }
    }
}
