/*
 * Sends the user's id to user/destroy and reports the outcome through the view model's
 * destroyResult.
 */
package com.belrezo.helmet.login.vm

import com.belrezo.base.utils.SpHelper
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.login.model.UserInfo2
import com.belrezo.helmet.request.HelmetRequest
import com.belrezo.lib.http.HttpClient
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope

/** Deletes the user's account in the cloud; the outcome goes to destroyResult. */
class DestroyUserCoroutine(private val viewModel: DestroyUserViewModel, private val user: UserInfo2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resp = HttpClient.fetch(HelmetRequest("user/destroy", JsonObject().apply { addProperty("id", user.id) }))
        // Only a success clears the token saved under "user_token". A failure shows the cloud's
        // message and leaves the token in place.
        if (resp.isSuccess) SpHelper.remove("user_token") else ToastUtils.show(resp.message)
        // Posted rather than set, so this may run off the main thread; observers receive true on
        // success and false on failure.
        viewModel.destroyResult.postValue(resp.isSuccess)
    }
}
