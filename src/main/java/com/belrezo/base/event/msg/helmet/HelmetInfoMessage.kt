package com.belrezo.base.event.msg.helmet

/** The helmet firmware version and battery. */
class HelmetInfoMessage(val version: Int, val subVersion: Int, val battery: Int)
