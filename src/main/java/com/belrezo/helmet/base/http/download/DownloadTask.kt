package com.belrezo.helmet.base.http.download

import java.io.File

/** A file being downloaded from a url. */
interface DownloadTask {
    val url: String
    val file: File
}
