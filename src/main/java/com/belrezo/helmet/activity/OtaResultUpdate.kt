package com.belrezo.helmet.activity

import com.belrezo.base.event.msg.helmet.OtaInfoMessage
import com.belrezo.base.json.JsonObject
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.request.OtaReportRequest
import com.belrezo.lib.http.HttpClient

/**
 * Reports an update problem to the helmet cloud: 3 the parts could not be joined, 4 a download
 * failed, 5 a stale file was downloaded again (name: which part; confirm: what the user chose).
 */
suspend fun OtaResultUpdate(otaInfo: OtaInfoMessage, activity: OtaUpdateActivity, status: Int, confirm: String?, name: String?) {
    val base = JsonObject().put("mac", AppConfig.mac).put("status", status).put("timeStatus", "error")
    name?.let { base.put("name", it) }
    confirm?.let { base.put("confirm", it) }
    val array = otaInfo.buildRequestArray(base)
    if (array.items.isNotEmpty()) HttpClient.report(OtaReportRequest(array))
}
