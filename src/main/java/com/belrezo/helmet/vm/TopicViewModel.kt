/*
 * Requests one topic's details and publishes the outcome to result. Each fetchTopic call starts
 * its own coroutine in the view-model scope, and that coroutine is cancelled when the model is
 * cleared. With overlapping calls, whichever answer arrives last wins.
 */
package com.belrezo.helmet.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrezo.helmet.bean.GeneralSpecialInfo
import com.belrezo.helmet.bean.TopicResult
import com.belrezo.helmet.request.HelmetRequest
import com.belrezo.helmet.request.RequestType
import com.belrezo.lib.http.HttpClient
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * Fetches a topic from the helmet cloud. Its kind decides how it is shown: "special" (skills),
 * "content", "video", "help" (a help article); none found is NO_DATA, a failed call ERROR.
 */
class TopicViewModel : ViewModel() {
    val result = MutableLiveData<TopicResult>()

    fun fetchTopic(type: RequestType, id: String, topicType: String, remark: String) {
        viewModelScope.launch {
            // The source is sent as the enum's name, and all four fields go into the JSON body as
            // strings.
            val resp = HttpClient.fetch(HelmetRequest("topic/detail", JsonObject().apply {
                addProperty("from", type.name)
                addProperty("id", id)
                addProperty("type", topicType)
                addProperty("remark", remark)
            }))
            val body = resp.body
            // The checks run in order: a failed call is ERROR even if it has a body, and a
            // successful call with no data or no "kind" is NO_DATA.
            result.value = when {
                !resp.isSuccess -> TopicResult(TopicResult.Status.ERROR)
                body == null || !body.has("kind") -> TopicResult(TopicResult.Status.NO_DATA)
                else -> {
                    // A missing or non-primitive field reads as "", so
                    // {"kind":"video","title":"A"} gives VIDEO with title "A" and an empty
                    // subtitle and content.
                    fun text(key: String) = body.get(key)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                    // "help" maps to the EMPTY status. Any other kind, including an empty one, is
                    // shown as CONTENT. A missing skills array gives an empty list.
                    when (text("kind")) {
                        "special" -> TopicResult(TopicResult.Status.SPECIAL, info = GeneralSpecialInfo(text("title"),
                            body.getAsJsonArray("skills")?.map { it.asString }.orEmpty()))
                        "video" -> TopicResult(TopicResult.Status.VIDEO, text("title"), text("subtitle"), text("content"))
                        "help" -> TopicResult(TopicResult.Status.EMPTY, text("title"), text("subtitle"), text("content"))
                        else -> TopicResult(TopicResult.Status.CONTENT, text("title"), text("subtitle"), text("content"))
                    }
                }
            }
        }
    }
}
