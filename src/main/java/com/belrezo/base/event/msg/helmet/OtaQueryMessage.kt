package com.belrezo.base.event.msg.helmet

/** A request to the helmet: query its info, call a number, start or stop order-grab listening. */
class OtaQueryMessage(val type: Type, val value: String?) {
    enum class Type { QUERY, CALL, DSP_GRAB, DSP_GRAB_STOP }
}
