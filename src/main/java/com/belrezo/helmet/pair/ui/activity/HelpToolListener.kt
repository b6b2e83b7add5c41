/*
 * Shared click listener that opens the pairing help in HelWebActivity. It takes the context from
 * the clicked view, so it holds no activity.
 */
package com.belrezo.helmet.pair.ui.activity

import android.content.Intent
import android.view.View
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.base.ui.activity.HelWebActivity

/** Opens the help on pairing a helmet. */
object HelpToolListener : View.OnClickListener {
    override fun onClick(v: View) {
        // The address is AppConfig.baseUrl with "page/help_pair" appended as is, with no separator
        // added.
        v.context.startActivity(Intent(v.context, HelWebActivity::class.java)
            .putExtra("title", v.context.getString(R.string.helmet_device_pair_title))
            .putExtra("url", AppConfig.baseUrl + "page/help_pair"))
    }
}
