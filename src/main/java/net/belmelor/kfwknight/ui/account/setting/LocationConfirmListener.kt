/*
 * Reacts to the debug location dialog. On confirm, the chosen point is saved to the fragment's
 * debug settings and then applied through the fragment. Cancel and error do nothing.
 */
package net.belmelor.kfwknight.ui.account.setting

import com.selveno.map.v2.bean.LocationPoint
import com.coding.base.dialog.BaseDialog
import net.belmelor.kfwknight.debug.DebugLocationDialog

internal class LocationConfirmListener(
    private val fragment: OrderSettingFragment
) : DebugLocationDialog.Listener {
    override fun onConfirm(dialog: BaseDialog?, location: LocationPoint, name: String) {
        fragment.debugSettings().debugLocation().set(location)
        fragment.applyLocation(location)
    }

    override fun onCancel(dialog: BaseDialog?) {

    }

    override fun onError(message: String) {

    }
}
