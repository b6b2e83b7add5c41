package com.belrezo.helmet.base.ui.activity

import android.view.View
import com.belrezo.helmet.app.R

/** Opens the help on turning location on. */
object GpsHelpClickListener : View.OnClickListener {
    override fun onClick(v: View) = openHelpPage(v.context, v.context.getString(R.string.helmet_open_gps_title), "help_location")
}
