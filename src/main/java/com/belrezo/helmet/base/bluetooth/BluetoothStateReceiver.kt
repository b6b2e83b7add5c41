/*
 * A broadcast receiver that turns Bluetooth adapter state broadcasts into BluetoothStateMessage
 * events on the SDK bus.
 */
package com.belrezo.helmet.base.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.bt.BluetoothStateMessage

/** Tells the SDK when the phone's Bluetooth is switched. */
object BluetoothStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            // The value is one of BluetoothAdapter's STATE_ constants, such as STATE_ON. A missing
            // extra gives BluetoothAdapter.ERROR, which subscribers receive unchanged.
            EventBus2.post(BluetoothStateMessage(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)))
        }
    }
}
