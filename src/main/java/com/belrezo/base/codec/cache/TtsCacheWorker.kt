package com.belrezo.base.codec.cache

/** Removes cached speech older than a day. */
object TtsCacheWorker : Runnable {
    override fun run() {
        val limit = System.currentTimeMillis() - 24 * 3600 * 1000L
        TtsCache.dir.listFiles()?.filter { it.lastModified() < limit }?.forEach { it.delete() }
    }
}
