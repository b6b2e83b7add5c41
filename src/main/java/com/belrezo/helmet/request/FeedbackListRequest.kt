package com.belrezo.helmet.request

import com.google.gson.JsonObject

/** One page of the user's feedback records. */
class FeedbackListRequest(bizId: String, page: Int, size: Int) : HelmetRequest("feedback/list", JsonObject().apply {
    addProperty("bizId", bizId)
    addProperty("page", page)
    addProperty("size", size)
})
