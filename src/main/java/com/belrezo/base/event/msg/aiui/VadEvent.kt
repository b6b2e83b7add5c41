package com.belrezo.base.event.msg.aiui

/** Voice activity (volume) while listening. */
class VadEvent(val volume: Int)
