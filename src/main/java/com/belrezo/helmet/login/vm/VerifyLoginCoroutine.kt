/*
 * Posts the phone and code to user/login. On success, the parsed user goes to
 * LoginManager.onLogin, which saves its token and publishes the user; on failure, the cloud's
 * message is shown as a toast.
 */
package com.belrezo.helmet.login.vm

import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.login.model.UserInfo2
import com.belrezo.helmet.request.HelmetRequest
import com.belrezo.lib.http.HttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope

/** Logs in (or registers) with the phone and the texted code; the user goes to LoginManager. */
class VerifyLoginCoroutine(private val phone: String, private val code: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resp = HttpClient.fetch(HelmetRequest("user/login", JsonObject().apply {
            addProperty("phone", phone)
            addProperty("code", code)
        }))
        if (resp.isSuccess) {
            LoginManager.onLogin(Gson().fromJson(resp.body, UserInfo2::class.java))
        } else {
            ToastUtils.show(resp.message)
        }
    }
}
