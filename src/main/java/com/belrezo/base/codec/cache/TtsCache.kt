package com.belrezo.base.codec.cache

import com.belrezo.base.utils.StorageUtils
import java.io.File
import java.util.concurrent.Executors

/** Debug copies of synthesized speech (one file per session), written off the main thread. */
object TtsCache {
    val executor = Executors.newSingleThreadExecutor()
    @Volatile var needCleanup = true
    val dir: File get() = File(StorageUtils.getPrivateDir(), "tts_cache").apply { mkdirs() }
}
