package com.belrezo.base.event.msg.bt

/** The phone's Bluetooth changed state (BluetoothAdapter.STATE_*). */
class BluetoothStateMessage(val state: Int)
