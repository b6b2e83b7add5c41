/*
 * Carries preformatted text lines for a photo watermark, and is Serializable so it can travel in
 * an Intent or Bundle.
 */
package net.belmelor.kfwknight.util.watermark

import java.io.Serializable

data class PhotoWatermarkInfo(
    val timeText: String,
    val dateText: String,
    val weatherLineText: String,
    val locationText: String,
    val deviceModelText: String,
    val appVersionText: String,
    val phoneNumber: String,
    val shipId: String,
) : Serializable
