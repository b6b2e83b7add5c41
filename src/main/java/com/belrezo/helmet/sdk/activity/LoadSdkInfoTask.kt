package com.belrezo.helmet.sdk.activity

import android.view.View
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.request.HelmetRequest
import com.belrezo.lib.http.HttpClient
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Asks the helmet cloud for the latest SDK release; when it is not the running version, the page
 * shows its notes and the download button for its address.
 */
class LoadSdkInfoTask(private val activity: SdkInfoActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resp = HttpClient.fetch(HelmetRequest("sdk/info", JsonObject().apply { addProperty("versionName", AppConfig.versionName) }))
        val body = resp.body ?: return
        val latest = body.get("versionName")?.asString.orEmpty()
        if (!resp.isSuccess || latest.isEmpty() || latest == AppConfig.versionName) return
        withContext(Dispatchers.Main) {
            activity.downloadUrl = body.get("downloadUrl")?.asString.orEmpty()
            activity.binding.llUpdateInfo.visibility = View.VISIBLE
            activity.binding.tvUpdateTitle.text = latest
            activity.binding.tvUpdateInfo.text = body.get("updateInfo")?.asString.orEmpty()
            activity.binding.btnUpdate.visibility = View.VISIBLE
        }
    }
}
