package com.belrezo.base.aiui.cmd

import com.iflytek.aiui.AIUIEvent

/** Handlers of the engine's command answers (event 8); the first that takes one stops the rest. */
object AIUICommandDispatcher {
    fun interface Handler {
        fun handle(event: AIUIEvent): Boolean
    }

    val handlers: MutableList<Handler> = java.util.concurrent.CopyOnWriteArrayList()
}
