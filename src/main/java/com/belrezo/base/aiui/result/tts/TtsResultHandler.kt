package com.belrezo.base.aiui.result.tts

import com.belrezo.base.codec.player.AudioPlayers
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.AccTTSMessage
import com.belrezo.base.utils.StorageUtils
import kotlinx.coroutines.Job
import java.io.File

/** Speech synthesis state: ignored sessions, the session written to the helmet speech file, its timeout. */
object TtsResultHandler {
    val ignoredSids: MutableMap<String, Boolean> = java.util.concurrent.ConcurrentHashMap()
    var ignoreCount = 0
    var timeoutJob: Job? = null
    var accSid: String = ""
    val accFile: File get() = File(StorageUtils.getPrivateDir(), "acc_tts.pcm")

    /** Hands the finished speech file to the helmet. */
    fun playAccFile() {
        AudioPlayers.player.stop()
        EventBus2.post(AccTTSMessage(accFile))
    }
}
