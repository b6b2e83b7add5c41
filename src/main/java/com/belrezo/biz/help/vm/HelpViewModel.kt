/*
 * Fetches the help lists and the QR code through HttpClient as suspend calls. helpData and qrCode
 * are LiveData for the page, and helpData starts at the loading code 152.
 */
package com.belrezo.biz.help.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrezo.biz.help.bean.HelpData
import com.belrezo.biz.help.bean.HelpItem
import com.belrezo.helmet.request.HelmetRequest
import com.belrezo.lib.http.HttpClient
import com.google.gson.JsonArray

/** The help page: its articles and videos (helpData) and the user-group QR code (qrCode, base64). */
class HelpViewModel : ViewModel() {
    val scope get() = viewModelScope
    val helpData = MutableLiveData<HelpData>(HelpData(152))
    val qrCode = MutableLiveData<String>()

    suspend fun requestHelpData(): HelpData {
        val resp = HttpClient.fetch(HelmetRequest("help/list"))
        // A missing body or an unsuccessful response gives code 153, the failed state.
        val body = resp.body ?: return HelpData(153)
        if (!resp.isSuccess) return HelpData(153)
        // A missing or non-array key gives an empty list. Each element is read as an object with
        // bizId and title.
        fun items(key: String) = (body.get(key) as? JsonArray)?.map {
            val o = it.asJsonObject
            HelpItem(o.get("bizId").asString, o.get("title").asString)
        }.orEmpty()
        // 200 marks the loaded state that carries both lists.
        return HelpData(200, items("helpItems"), items("videoItems"))
    }

    suspend fun requestQrCode(): String {
        val resp = HttpClient.fetch(HelmetRequest("help/qrcode"))
        // A missing body, an unsuccessful response or a missing qrCode member all give an empty
        // string.
        return resp.body?.get("qrCode")?.takeIf { resp.isSuccess }?.asString.orEmpty()
    }
}
