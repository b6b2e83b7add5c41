package com.belrezo.base.utils.ktx

import android.os.HandlerThread

/** The one background thread the voice engine's events are handled on. */
object HandlerThreadHolder {
    val handlerThread: HandlerThread by lazy { HandlerThread("helmet-aiui").apply { start() } }
}
