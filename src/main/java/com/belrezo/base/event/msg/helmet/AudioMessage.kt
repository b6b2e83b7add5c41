package com.belrezo.base.event.msg.helmet

/** Audio recorded by the helmet microphone. */
class AudioMessage(val data: ByteArray)
