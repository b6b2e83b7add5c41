/*
 * Downloads one task on the calling thread with a shared OkHttp client. It streams into a .part
 * file next to the target and renames it when done. The task is listed in Downloader.tasks under
 * its url while the download runs.
 */
package com.belrezo.helmet.base.http.download

import okhttp3.OkHttpClient
import okhttp3.Request

private val client = OkHttpClient()

/** Downloads the task's url into its file (a .part file renamed at the end), telling its listener. */
fun DownloadCoroutine(task: DownloadTaskImpl) {
    Downloader.tasks[task.url] = task
    val part = java.io.File(task.file.path + ".part")
    try {
        client.newCall(Request.Builder().url(task.url).build()).execute().use { resp ->
            val body = resp.body
            if (!resp.isSuccessful || body == null) {
                task.listener?.onError("HTTP ${resp.code}")
                return
            }
            val total = body.contentLength()
            var current = 0L
            task.file.parentFile?.mkdirs()
            part.outputStream().use { out ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    // cancelled is checked before each 8 KB read, so a cancel takes effect at the
                    // next chunk.
                    while (!task.cancelled) {
                        val n = input.read(buffer)
                        if (n <= 0) break
                        out.write(buffer, 0, n)
                        current += n
                        // contentLength is -1 when the server sends no length, and then no
                        // progress is reported.
                        if (total > 0) task.listener?.onProgress(current, total)
                    }
                }
            }
            // A cancelled download deletes the partial file and calls no listener method.
            if (task.cancelled) {
                part.delete()
            } else if (part.renameTo(task.file)) {
                task.listener?.onSuccess(task)
            } else {
                task.listener?.onError("rename failed")
            }
        }
    } catch (e: Exception) {
        // Any exception, even one thrown by the listener, deletes the partial file and is reported
        // as text.
        part.delete()
        task.listener?.onError(e.toString())
    } finally {
        Downloader.tasks.remove(task.url)
    }
}
