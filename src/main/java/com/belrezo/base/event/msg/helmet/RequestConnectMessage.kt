package com.belrezo.base.event.msg.helmet

/** Connect to the helmet at address. */
class RequestConnectMessage(val address: String, val auto: Boolean = false, val connected: Boolean = false)
