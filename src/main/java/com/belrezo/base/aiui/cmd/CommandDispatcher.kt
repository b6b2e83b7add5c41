package com.belrezo.base.aiui.cmd

/** The objects that take voice commands (an engine's controller while it lives). */
object CommandDispatcher {
    val handlers: MutableList<Any> = java.util.concurrent.CopyOnWriteArrayList()
}
