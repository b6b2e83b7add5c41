package com.belrezo.helmet.base.http.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File

/** A download: where from, where to, who hears it, and whether it was called off. */
class DownloadTaskImpl(override val file: File, override val url: String, var listener: DownloadListener?) : DownloadTask {
    @Volatile var cancelled = false
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
