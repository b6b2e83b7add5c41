package com.belrezo.helmet.base.http.download

/** The downloads under way, by url. */
object Downloader {
    val tasks: MutableMap<String, DownloadTask> = java.util.concurrent.ConcurrentHashMap()
}
