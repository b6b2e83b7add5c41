package com.belrezo.base.event.msg.aiui

/** Recorded audio for the voice engine. */
class AudioDataMessage(val data: ByteArray)
