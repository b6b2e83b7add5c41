package com.belrezo.helmet.base.bluetooth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.bt.BtGrabMessage

/** Another app with the SDK took the helmet connection: this app holds it no more. */
object ConnectionGrabReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val holder = intent.getStringExtra("holder_package_name")
        val mine = holder == context.packageName
        BluetoothReceiverManager.isConnectionHolder = mine
        EventBus2.post(BtGrabMessage(mine))
    }
}
