/*
 * Stamps a photo with its watermark lines (time and date, weather, place, device, app version,
 * phone, order) in white over a dark band at the bottom, and writes the result as a new JPEG in
 * the camera folder. Returns null when the photo cannot be read or written.
 */
package watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import net.belmelor.kfwknight.app.AppPaths
import net.belmelor.kfwknight.util.watermark.PhotoWatermarkInfo
import java.io.File

object WatermarkProcessor {

    fun addWatermark(context: Context, path: String, info: PhotoWatermarkInfo): File? {
        val source = BitmapFactory.decodeFile(path) ?: return null
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        source.recycle()
        val lines = listOf("${info.timeText} ${info.dateText}", info.weatherLineText, info.locationText,
            info.deviceModelText, info.appVersionText, info.phoneNumber, info.shipId).filter { it.isNotBlank() }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = bitmap.width / 28f
        }
        val lineHeight = paint.textSize * 1.3f
        val canvas = Canvas(bitmap)
        val top = bitmap.height - lineHeight * (lines.size + 1)
        canvas.drawRect(0f, top, bitmap.width.toFloat(), bitmap.height.toFloat(), Paint().apply { color = 0x66000000 })
        lines.forEachIndexed { i, line -> canvas.drawText(line, paint.textSize, top + lineHeight * (i + 1), paint) }
        val out = File(AppPaths.cameraOutputPath(), "wm_" + System.currentTimeMillis() + ".jpg")
        return try {
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            out
        } catch (e: Exception) {
            null
        } finally {
            bitmap.recycle()
        }
    }
}
