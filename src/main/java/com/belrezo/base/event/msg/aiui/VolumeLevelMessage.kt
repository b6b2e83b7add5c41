package com.belrezo.base.event.msg.aiui

/** The recording volume level (0-100). */
class VolumeLevelMessage(val level: Int)
