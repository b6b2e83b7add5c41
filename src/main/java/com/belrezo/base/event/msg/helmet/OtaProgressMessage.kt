package com.belrezo.base.event.msg.helmet

/** Firmware transfer progress: bytes sent and percent. */
class OtaProgressMessage(val offset: Long, val progress: Int)
