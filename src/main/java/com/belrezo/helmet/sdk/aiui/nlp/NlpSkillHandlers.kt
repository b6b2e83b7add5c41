package com.belrezo.helmet.sdk.aiui.nlp

import com.belrezo.base.aiui.result.nlp.handler.NlpHandler
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.TTSSpeechMessage
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.helmet.app.R

/** Whatever no other handler took: the assistant says what it can do. */
object NlpSkillHandlers {
    val handler = NlpHandler { _ ->
        EventBus2.post(TTSSpeechMessage(ResourceUtils2.getString(R.string.helmet_sf_speech_skill_tips)))
        true
    }
}
