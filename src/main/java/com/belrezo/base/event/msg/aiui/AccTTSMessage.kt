package com.belrezo.base.event.msg.aiui

/** A synthesized speech file to play through the helmet. */
class AccTTSMessage(val file: java.io.File)
