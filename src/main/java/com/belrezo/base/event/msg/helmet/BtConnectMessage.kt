package com.belrezo.base.event.msg.helmet

/** The helmet connection state (0 disconnected, 1 connecting, 2 connected) and its address. */
class BtConnectMessage(val address: String?, val state: Int) {
    val connected: Boolean get() = state == 2
}
