/*
 * Lets the courier send the app's log files (the *.log files in its files folder) to support:
 * packs them into one zip in the cache folder and hands it to the system share sheet.
 */
package logging.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.hjq.toast.Toaster
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object LogShareHelper {

    private fun logFiles(context: Context): List<File> =
        context.filesDir.listFiles { f -> f.isFile && f.name.endsWith(".log") }?.toList().orEmpty()

    /** False, with a toast, when there is no log to share. */
    @JvmStatic
    fun canShare(activity: Activity): Boolean {
        if (logFiles(activity).isEmpty()) {
            Toaster.show("暂无日志")
            return false
        }
        return true
    }

    @JvmStatic
    fun packLogs(context: Context): File {
        val zip = File(context.cacheDir, "logs_${System.currentTimeMillis()}.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            for (file in logFiles(context)) {
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        return zip
    }

    @JvmStatic
    fun shareFile(activity: Activity, file: File) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "分享日志"))
    }
}
