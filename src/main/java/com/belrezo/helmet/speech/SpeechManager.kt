package com.belrezo.helmet.speech

import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.AIUICommandMessage
import com.belrezo.base.event.msg.aiui.AIUIStateRequest
import com.belrezo.base.event.msg.aiui.AIUIStopMessage
import com.belrezo.base.event.msg.aiui.TTSSpeechMessage
import com.belrezo.base.event.msg.aiui.TtsTipsEvent
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode

/**
 * Turns the SDK's voice requests into assistant commands: state requests and stop become
 * AIUICommandMessages (stop: cancel speech, stop listening, sleep), tips are spoken.
 */
object SpeechManager {
    fun init() {
        EventBus2.register(this)
    }

    @Subscribe2(threadMode = ThreadMode.POSTING)
    fun onStateRequest(request: AIUIStateRequest) {
        EventBus2.post(AIUICommandMessage(*request.states))
    }

    @Subscribe2(threadMode = ThreadMode.POSTING)
    fun onStop(message: AIUIStopMessage) {
        EventBus2.post(AIUICommandMessage(2, 8, 5))
    }

    @Subscribe2(threadMode = ThreadMode.POSTING)
    fun onTips(event: TtsTipsEvent) {
        EventBus2.post(TTSSpeechMessage(event.text))
    }
}
