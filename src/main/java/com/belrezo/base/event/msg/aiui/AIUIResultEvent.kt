package com.belrezo.base.event.msg.aiui

/** A recognition result: 1 partial text, 2 final text. */
class AIUIResultEvent(val type: Int, val text: String)
