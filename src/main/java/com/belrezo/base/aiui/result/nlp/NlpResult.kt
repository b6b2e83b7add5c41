package com.belrezo.base.aiui.result.nlp

import com.belrezo.base.json.JsonObject

/** An understood sentence: its session id, the service it belongs to and the whole intent. */
class NlpResult(val sid: String, val service: String, val intent: JsonObject) {
    val text: String get() = intent.getString("text").orEmpty()
}
