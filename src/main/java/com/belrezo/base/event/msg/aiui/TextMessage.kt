package com.belrezo.base.event.msg.aiui

/** Text to understand, as if it had been spoken. */
class TextMessage(val data: ByteArray, val dialogId: Int = 0)
