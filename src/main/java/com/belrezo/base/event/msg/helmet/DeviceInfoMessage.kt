package com.belrezo.base.event.msg.helmet

/** What the helmet reports of itself. */
class DeviceInfoMessage(val model: String?, val version: String?, val mac: String?, val battery: Int = 0)
