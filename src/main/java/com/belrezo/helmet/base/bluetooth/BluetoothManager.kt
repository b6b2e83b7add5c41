package com.belrezo.helmet.base.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import com.belrezo.base.utils.AppHolder

/**
 * The phone's Bluetooth: whether it is on, and discovery of nearby devices, handed to the
 * listeners added with addListener (the scan results come in through BluetoothScanReceiver).
 */
object BluetoothManager {
    private val listeners = mutableListOf<(BluetoothDevice?) -> Unit>()

    private val adapter: BluetoothAdapter?
        get() = (AppHolder.application.getSystemService(Context.BLUETOOTH_SERVICE) as? android.bluetooth.BluetoothManager)?.adapter

    fun isEnabled(): Boolean = adapter?.isEnabled == true

    /** Bluetooth is on and ready to reach the helmet. */
    fun isConnected(): Boolean = isEnabled()

    fun addListener(listener: (BluetoothDevice?) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (BluetoothDevice?) -> Unit) {
        listeners.remove(listener)
    }

    /** A device found by a scan. */
    fun onDeviceFound(device: BluetoothDevice?) {
        listeners.toList().forEach { it(device) }
    }
}
