package com.belrezo.base.event.msg.helmet

/** The helmet connected or disconnected. */
class BtStatusChangeMessage(val connected: Boolean, val address: String?)
