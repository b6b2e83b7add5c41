package com.belrezo.base.event.msg.bt

/** The phone connected to the helmet over Bluetooth. */
class BtConnectMessage(val address: String? = null)
