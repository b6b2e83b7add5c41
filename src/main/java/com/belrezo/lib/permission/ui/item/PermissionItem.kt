/*
 * One row of the permission screen for one permission group. bind reads the group's current status
 * each time it runs and shows it as granted text in gray or denied text in red. A denied row's tap
 * opens the place to grant it, and each destination has its own request code.
 */
package com.belrezo.lib.permission.ui.item

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.view.recv.RecvItem
import com.belrezo.lib.permission.PermissionStatus
import com.belrezo.lib.permission.databinding.HelmetPermissionItemChildBinding
import com.belrezo.lib.permission.hjq.PermissionChecker
import com.belrezo.lib.permission.ui.LocationSettingActivity

/**
 * A permission group the helmet needs (title, why, granted or not). Tapping a denied one opens
 * where it can be granted: the location page (result 549) or the app's settings (result 547).
 */
class PermissionItem(
    private val activity: Activity,
    val title: Int,
    val tips: Int,
    val permissions: List<String>
) : RecvItem() {
    override val layout: Int get() = R.layout.helmet_permission_item_child

    /**
     * GRANT needs every permission of the group: one denied phone permission makes the group DENY,
     * and an empty list is GRANT.
     */
    fun status(): PermissionStatus =
        if (permissions.all { PermissionChecker.hasPermission(activity, it) }) PermissionStatus.GRANT else PermissionStatus.DENY

    override fun bind(view: View) {
        val b = HelmetPermissionItemChildBinding(view)
        val granted = status() == PermissionStatus.GRANT
        b.tvTitle.setText(title)
        b.tvTips.setText(tips)
        b.tvStatus.setText(if (granted) R.string.helmet_permission_status_granted else R.string.helmet_permission_status_denied)
        b.tvStatus.setTextColor(ContextCompat.getColor(activity, if (granted) R.color.helmet_color_gray_7C828C else R.color.helmet_color_red_FF0046))
        // A granted row gets a null listener, which also clears a click handler left on this view
        // by an earlier bind.
        view.setOnClickListener(if (granted) null else View.OnClickListener {
            // The location group is recognised by containing ACCESS_FINE_LOCATION; every other
            // group opens the app's system settings page.
            if (permissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                activity.startActivityForResult(Intent(activity, LocationSettingActivity::class.java), 549)
            } else {
                activity.startActivityForResult(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)), 547
                )
            }
        })
    }
}
