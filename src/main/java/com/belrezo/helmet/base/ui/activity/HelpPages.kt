package com.belrezo.helmet.base.ui.activity

import android.content.Context
import android.content.Intent
import com.belrezo.helmet.base.config.AppConfig

/** Opens a help page of the helmet cloud in the web page. */
internal fun openHelpPage(context: Context, title: String, page: String) {
    context.startActivity(
        Intent(context, HelWebActivity::class.java).putExtra("title", title).putExtra("url", AppConfig.baseUrl + "page/" + page)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
