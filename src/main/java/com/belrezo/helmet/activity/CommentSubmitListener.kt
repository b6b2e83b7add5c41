/*
 * Handles the feedback page's submit click. The text is checked first, then a coroutine on the
 * page checks the login, posts the feedback and closes the page if the cloud accepts it.
 */
package com.belrezo.helmet.activity

import android.app.Activity
import android.view.View
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.request.HelmetRequest
import com.belrezo.lib.http.HttpClient
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/** Sends the written feedback to the helmet cloud; once it is taken the page closes with RESULT_OK. */
class CommentSubmitListener(private val activity: CommentActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val content = activity.mChildBinding.commentEt.text.toString().trim()
        // The text was trimmed, so text that is only whitespace also counts as empty and nothing
        // is sent.
        if (content.isEmpty()) {
            ToastUtils.show(R.string.helmet_comment_empty_prompt)
            return
        }
        // The request runs in a coroutine launched from the activity, so onClick returns at once.
        activity.launch {
            val user = LoginManager.getCurrentUser()
            if (user == null) {
                ToastUtils.show(R.string.helmet_login_current_no_login)
                return@launch
            }
            val resp = HttpClient.fetch(HelmetRequest("feedback/commit", JsonObject().apply {
                addProperty("bizId", user.bizId)
                addProperty("content", content)
            }))
            if (resp.isSuccess) {
                ToastUtils.show(R.string.helmet_comment_submit_success)
                // The result is set before finish so the caller receives RESULT_OK;
                // CommentResultCallback reloads the feedback list on it.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                // On failure the page stays open with the text kept, and the server's message is
                // shown.
                ToastUtils.show(resp.message)
            }
        }
    }
}
