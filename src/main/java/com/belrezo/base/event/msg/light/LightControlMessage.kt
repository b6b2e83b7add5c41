package com.belrezo.base.event.msg.light

/** Switch a helmet light. */
class LightControlMessage
