package com.belrezo.base.aiui.result.nlp.handler

import com.belrezo.base.aiui.result.nlp.NlpResult
import com.belrezo.base.json.JsonObject

/** Takes understood sentences it knows; true when it handled the result. */
fun interface NlpHandler {
    fun handle(result: NlpResult): Boolean

    companion object {
        fun toJsonObjectList(list: List<Any?>): List<JsonObject> = list.filterIsInstance<JsonObject>()
        fun firstJsonObject(list: List<Any?>): JsonObject? = list.firstOrNull { it is JsonObject } as? JsonObject
    }
}
