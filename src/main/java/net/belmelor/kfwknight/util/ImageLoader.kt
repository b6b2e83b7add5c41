/*
 * Shows pictures: a tap on a thumbnail opens the app's photo viewer (ImagePreviewFragment) at the
 * given picture.
 */
package net.belmelor.kfwknight.util

import android.app.Activity
import android.content.Context
import android.media.MediaScannerConnection
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.belmelor.kfwknight.utils.AppUtils
import java.io.File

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

    /** Loads the picture into the view, cropped, with corners rounded by radiusDp. */
    @JvmStatic
    fun loadImage(url: String?, view: ImageView, radiusDp: Int) {
        Glide.with(view).load(url).transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(radiusDp.toFloat()))).into(view)
    }

    /** A short message over the screen (the activity may be gone: the toast needs none). */
    @JvmStatic
    fun showToast(activity: Activity?, text: String?) = Toaster.show(text)

    /** Loads the picture (a url or a file path) into the view as it is. */
    @JvmStatic
    fun load(url: String?, view: ImageView) {
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    fun loadUrl(url: String?, view: ImageView, radiusDp: Int) = loadImage(url, view, radiusDp)

    /** The same for a drawable of the app. */
    @JvmStatic
    fun loadResource(resId: Int, view: ImageView, radiusDp: Int) {
        Glide.with(view).load(resId).transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(radiusDp.toFloat()))).into(view)
    }

    /** Tells the media store about a new picture, so galleries show it. */
    @JvmStatic
    fun scanFile(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    /** Shows an order's picture full screen. */
    @JvmStatic
    fun showOrderPic(context: Context?, url: String?) = previewImage(context, url)
}
