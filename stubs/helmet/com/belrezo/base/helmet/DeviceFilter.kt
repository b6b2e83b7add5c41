/* Stand-in for the helmet's Bluetooth device filter: a scanned device is a helmet when its name says so. */
package com.belrezo.base.helmet

import android.bluetooth.BluetoothDevice

object DeviceFilter {
    @Suppress("MissingPermission")
    fun isExcluded(device: BluetoothDevice): Boolean = HelmetAgent.isHelmetDevice(device)
}
