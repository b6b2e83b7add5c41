package com.belrezo.base.event.msg.system

/** A phone call started or ended. */
class CallStateMessage(val state: State) {
    enum class State { START, END }
}
