package com.belrezo.helmet.sdk.aiui.nlp

import com.belrezo.base.aiui.result.nlp.NlpResult
import com.belrezo.base.aiui.result.nlp.handler.NlpHandler
import com.belrezo.helmet.app.AIHelmetAgent
import com.belrezo.helmet.app.IHelmetCallback

/**
 * While an order-grab question is open (BEGIN), takes the answer: "不抢" declines, "抢" grabs; the
 * host hears it (AIHelmetAgent.callbackGrab) and listening stops. Other sentences pass on.
 */
object NlpRecognizer : NlpHandler {
    enum class State { BEGIN, END }

    @Volatile
    var state = State.END

    override fun handle(result: NlpResult): Boolean {
        if (state != State.BEGIN || result.service != "order_grab") return false
        val action = if (result.text.contains("不抢")) IHelmetCallback.OrderGrabAction.NO else IHelmetCallback.OrderGrabAction.YES
        AIHelmetAgent.callbackGrab(action, IHelmetCallback.ResultType.NET)
        AIHelmetAgent.orderGrabCancel()
        return true
    }
}
