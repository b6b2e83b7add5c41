/*
 * A broadcast receiver that passes each device from an ACTION_FOUND broadcast to BluetoothManager.
 * Other actions are ignored.
 */
package com.belrezo.helmet.base.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Hands devices found by a Bluetooth scan to BluetoothManager's listeners. */
object BluetoothScanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BluetoothDevice.ACTION_FOUND) {
            // The untyped getParcelableExtra is deprecated on newer Android; a missing extra is
            // passed on as null.
            @Suppress("DEPRECATION")
            BluetoothManager.onDeviceFound(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE))
        }
    }
}
