/*
 * Sends a feedback type and message to a fixed feedback endpoint; the reply has no fields.
 */
package net.belmelor.net.api

import request.ApiRequest

class PushTestFeedbackApi {

    class Request(private val type: String, private val msg: String) : ApiRequest {

        override val api: String
            get() = "/flow/v1_0/user/feedback"

        val feedback_type = type

        val feedback_msg = msg
    }

    class Response
}
