package com.belrezo.helmet.login.vm

import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.request.HelmetRequest
import com.belrezo.lib.http.HttpClient
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope

/** Asks the cloud to text a login code to the phone; the outcome goes to sendSmsResult. */
class SendSmsCoroutine(private val viewModel: LoginViewModel2, private val phone: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resp = HttpClient.fetch(HelmetRequest("user/sms", JsonObject().apply { addProperty("phone", phone) }))
        if (!resp.isSuccess) ToastUtils.show(resp.message)
        viewModel.sendSmsResult.postValue(resp.isSuccess)
    }
}
