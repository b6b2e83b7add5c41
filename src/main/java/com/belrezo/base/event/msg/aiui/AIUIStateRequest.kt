package com.belrezo.base.event.msg.aiui

/** Asks the voice assistant for the given command states (as AIUICommandMessage codes). */
class AIUIStateRequest(val states: IntArray) {
    constructor(state: Int) : this(intArrayOf(state))
}
