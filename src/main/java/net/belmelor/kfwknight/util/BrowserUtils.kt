package net.belmelor.kfwknight.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Opens the phone's browser app; the fallback when a link has no app to view it.
 */
object BrowserUtils {

    fun openBrowser(context: Context) {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
