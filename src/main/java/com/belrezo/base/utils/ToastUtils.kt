/*
 * Shows short toasts from any thread, posting to the main looper when the caller is not on it.
 * Null or empty text shows nothing.
 */
package com.belrezo.base.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Short toasts on the main thread. */
object ToastUtils {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        // On the main thread the toast is shown at once instead of being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppHolder.application, text, Toast.LENGTH_SHORT).show()
        } else {
            main.post { Toast.makeText(AppHolder.application, text, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Resolves the resource first, so an empty string resource also shows nothing.
     */
    @JvmStatic fun show(id: Int) = show(AppHolder.application.getString(id))
    @JvmStatic fun toast(text: CharSequence?) = show(text)
}
