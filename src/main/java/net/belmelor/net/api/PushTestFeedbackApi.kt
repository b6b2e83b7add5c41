/*
 * Sends a feedback type and message to a fixed feedback endpoint; the reply has no fields.
 */
package net.belmelor.net.api

import com.hjq.http.config.IRequestApi

class PushTestFeedbackApi {

    class Request(private val type: String, private val msg: String) : IRequestApi {

        override fun getApi(): String = "/flow/v1_0/user/feedback"

        val feedback_type = type

        val feedback_msg = msg
    }

    class Response
}
