package com.belrezo.base.codec.cache

import java.io.File

/** Appends one piece of a session's speech to its cache file (dts 0/3 start it afresh). */
class TtsCacheTask(private val sid: String, private val audio: ByteArray, private val dts: Int) : Runnable {
    override fun run() {
        val file = File(TtsCache.dir, "$sid.pcm")
        if (dts == 0 || dts == 3) file.writeBytes(audio) else file.appendBytes(audio)
    }
}
