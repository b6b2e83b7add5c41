package com.belrezo.base.event.msg.bt

/** A Bluetooth headset connected or disconnected. */
class BtHeadSetConnectMessage(val bluetoothDevice: android.bluetooth.BluetoothDevice, val connected: Boolean)
