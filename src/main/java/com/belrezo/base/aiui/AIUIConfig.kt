package com.belrezo.base.aiui

import android.content.Context
import com.iflytek.aiui.AIUIMessage

/** The voice engine's parameters, scene, state/VAD names, network error codes and message sender. */
object AIUIConfig {
    val params: MutableMap<String, Any> = LinkedHashMap()
    val errorCodes = setOf(10120, 20001, 20002, 20003, 20004, 20005)
    val stateNames = mapOf(1 to "IDLE", 2 to "READY", 3 to "WORKING")
    val vadNames = mapOf(0 to "BOS", 1 to "VOL", 2 to "EOS", 3 to "BOS_TIMEOUT")
    var scene: String = "main"
        private set
    private var sender: ((AIUIMessage) -> Unit)? = null

    fun setSender(send: (AIUIMessage) -> Unit) {
        sender = send
    }

    /** Switches the engine's scene (a parameter message to the agent). */
    fun setScene(scene: String) {
        this.scene = scene
        sender?.invoke(AIUIMessage(10, 0, 0, "{\"global\":{\"scene\":\"$scene\"}}", null))
    }

    /** The engine's start parameters as JSON. */
    fun toContext(context: Context): String =
        com.google.gson.Gson().toJson(mapOf("global" to mapOf("scene" to scene), "userparams" to params))
}
