package com.belrezo.helmet.request

import com.belrezo.base.event.msg.helmet.OtaInfoMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Reports firmware update states (one row per firmware part) to the helmet cloud. */
class OtaReportRequest(array: OtaInfoMessage.RequestArray) : HelmetRequest("ota/report", JsonObject().apply {
    add("items", JsonParser.parseString(array.items.joinToString(",", "[", "]")))
})
