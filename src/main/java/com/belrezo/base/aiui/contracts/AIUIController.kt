package com.belrezo.base.aiui.contracts

import com.belrezo.base.aiui.cmd.CommandDispatcher
import com.iflytek.aiui.AIUIAgent
import kotlinx.coroutines.Job

/** Drives one voice agent; registered as a command taker while the agent lives. */
class AIUIController(val agent: AIUIAgent) {
    var job: Job? = null

    init {
        CommandDispatcher.handlers.add(this)
    }
}
