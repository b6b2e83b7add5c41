/*
 * Shows pictures: a tap on a thumbnail opens the app's photo viewer (ImagePreviewFragment) at the
 * given picture.
 */
package net.belmelor.kfwknight.util

import android.app.Activity
import android.content.Context
import net.belmelor.kfwknight.utils.AppUtils

object ImageLoader {

    @JvmStatic
    fun preview(context: Context?, path: String?) = previewImage(context, path)

    @JvmStatic
    fun previewImage(context: Context?, url: String?) {
        if (!url.isNullOrEmpty()) previewImages(context, listOf(url), 0)
    }

    @JvmStatic
    fun previewImages(context: Context?, urls: List<String>, index: Int) {
        (context as? Activity)?.let { AppUtils.openPhotoListActivity(it, ArrayList(urls), index) }
    }
}
