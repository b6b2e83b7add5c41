package com.belrezo.base.event.msg.helmet

/** The helmet started or stopped charging. */
class ChargeStatusMessage(val charging: Boolean)
