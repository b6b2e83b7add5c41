/*
 * One row of the navigation-app priority list: binding writes only the app name into the row's
 * name text, and nothing else on the row is set here.
 */
package com.belrezo.helmet.sdk.ui.recv

import android.view.View
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.view.recv.RecvItem
import com.belrezo.helmet.sdk.databinding.HelmetSdkItemNavPriorityBinding

/** A navigation app row of the priority list. */
class NavItem(val name: String) : RecvItem() {
    override val layout: Int get() = R.layout.helmet_sdk_item_nav_priority

    override fun bind(view: View) {
        HelmetSdkItemNavPriorityBinding(view).tvAppName.text = name
    }
}
