/*
 * The out-of-app order popups. While the out-of-app mode is on (start/stop, from the order
 * settings), a pushed order's float view is laid over other apps through the WindowManager (it
 * needs the overlay permission); one shows at a time and later ones wait in order. A grab in
 * progress closes the float; a resumed app screen puts it back in the queue, since the app then
 * shows the order itself.
 */
package net.belmelor.kfwknight.push

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.WindowManager

object PopupManager {

    private var enabled = false
    private var grabbing = false
    private var current: View? = null
    private val pending = ArrayDeque<View>()

    @JvmStatic
    fun start() { enabled = true }

    /** Pending popups stay queued until clear; only the one shown goes. */
    @JvmStatic
    fun stop() {
        enabled = false
        remove()
    }

    @JvmStatic
    fun clear() {
        pending.clear()
        remove()
    }

    /** Queues the view; it shows at once when nothing else does. False while the mode is off. */
    @JvmStatic
    fun show(view: View): Boolean {
        if (!enabled) return false
        pending.addLast(view)
        if (current == null) showNext()
        return true
    }

    /** Takes the shown float off the screen; it comes back first with the next popup. */
    @JvmStatic
    fun hide() {
        val view = current ?: return
        remove()
        pending.addFirst(view)
    }

    /** Closes the float shown and brings up the next queued one. */
    @JvmStatic
    fun dismissFloat() {
        remove()
        showNext()
    }

    @JvmStatic
    fun dismissAll() = clear()

    @JvmStatic
    fun onActivityResumed() = hide()

    @JvmStatic
    fun onGrabStart() {
        grabbing = true
        remove()
    }

    /** The grabbed order's float is gone; the next one may show. */
    @JvmStatic
    fun onGrabFinished() {
        grabbing = false
        showNext()
    }

    private fun showNext() {
        if (!enabled || grabbing || current != null) return
        val view = pending.removeFirstOrNull() ?: return
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        try {
            windowManager(view.context).addView(view, params)
            current = view
        } catch (e: Exception) {
            // No overlay permission: the popup is dropped, the next one is tried.
            e.printStackTrace()
            showNext()
        }
    }

    private fun remove() {
        val view = current ?: return
        current = null
        try {
            windowManager(view.context).removeView(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun windowManager(context: Context) =
        context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
