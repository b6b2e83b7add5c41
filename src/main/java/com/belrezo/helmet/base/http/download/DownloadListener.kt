package com.belrezo.helmet.base.http.download

/** Hears a download's progress, its failure or its end. */
interface DownloadListener {
    fun onProgress(current: Long, total: Long)
    fun onError(msg: String)
    fun onSuccess(task: DownloadTask)
}
