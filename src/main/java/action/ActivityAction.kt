package action

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

/** What a screen offers its helpers: its context, the extras it was started with, and hiding the keyboard. */
interface ActivityAction {

    val context: Context

    fun getIntentExtras(): Bundle?

    /** The activity behind [context], or null when it wraps none. */
    val activity: Activity?
        get() {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }

    fun hideSoftInput(view: View?) {
        if (view == null) return
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
