/*
 * Opens the address picker when the debug location dialog asks for a map choice, seeding it with
 * the current point. The result is routed back through LocationResultCallback to the fragment's
 * dialog builder.
 */
package net.belmelor.kfwknight.ui.account.setting

import androidx.fragment.app.FragmentActivity
import com.selveno.map.v2.bean.LocationPoint
import com.coding.base.ui.BaseActivity
import net.belmelor.kfwknight.debug.DebugLocationDialog
import net.belmelor.kfwknight.ui.completeorder.PageDataWrapper
import net.belmelor.kfwknight.ui.completeorder.SelectAddressActivity

internal class MapLocationRequester(
    private val activity: FragmentActivity,
    private val point: LocationPoint?,
    private val fragment: OrderSettingFragment
) : DebugLocationDialog.OnSelectMapListener {
    override fun onSelectMap() {
        val pdw = PageDataWrapper()
        // With a null point, the wrapper keeps its default coordinates.
        point?.run {
            pdw.lat = latitude
            pdw.lng = longitude
        }

        val intent =
            SelectAddressActivity.createIntent(activity, pdw)
        (activity as? BaseActivity)?.startActivityForResult(
            intent,
            null,
            LocationResultCallback(
                fragment
            )
        )
    }
}
