package action

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

/** What a screen offers its helpers: its context, the extras it was started with, and hiding the keyboard. */
interface ActivityAction {

    val context: Context

    fun getIntentExtras(): Bundle?

    fun hideSoftInput(view: View?) {
        if (view == null) return
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
