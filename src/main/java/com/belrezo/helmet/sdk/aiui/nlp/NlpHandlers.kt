/*
 * Holds one NLP handler that claims only telephone and navigation results. It turns the service
 * into a call or navigate action and the text into a target role, then hands both to the host's
 * helmetCallback.
 */
package com.belrezo.helmet.sdk.aiui.nlp

import com.belrezo.base.aiui.result.nlp.handler.NlpHandler
import com.belrezo.helmet.app.AIHelmetAgent
import com.belrezo.helmet.app.IHelmetCallback

/** Order actions by voice: "打电话给/导航到 收件人/寄件人" go to the host (handleNlp) for the current order. */
object NlpHandlers {
    /**
     * Returning false passes the result on to other handlers; this happens for any other service
     * and whenever no host callback is set.
     */
    val handler = NlpHandler { result ->
        if (result.service != "telephone" && result.service != "navigation") return@NlpHandler false
        val callback = AIHelmetAgent.helmetCallback ?: return@NlpHandler false
        val action = if (result.service == "navigation") IHelmetCallback.OrderAction.ACTION_NAVI else IHelmetCallback.OrderAction.ACTION_CALL
        // A text containing "寄件人" picks that role, and every other text falls back to "收件人", even
        // one that names neither.
        val role = IHelmetCallback.TargetRoleType.findZhName(if (result.text.contains("寄件人")) "寄件人" else "收件人")
        callback.handleNlp(action, 0, 0, role)
        true
    }
}
