package com.belrezo.base.event.msg.aiui

/** The voice engine changed state (1 idle, 2 ready, 3 working). */
class AIUIStateChangeEvent(val state: Int, val oldState: Int)
