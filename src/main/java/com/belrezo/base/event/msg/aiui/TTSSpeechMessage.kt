package com.belrezo.base.event.msg.aiui

/** Text to speak (type 1: SSML-like markup). */
class TTSSpeechMessage(
    val text: String,
    val voiceName: String = "vcn=xiaoyan",
    val speed: Int = 50,
    val pitch: Int = 50,
    val volume: Int = 50,
    val type: Int = 0
)
