/*
 * Receives the address picker's result and, for result code 100 only, hands the returned location
 * to the fragment's location dialog builder.
 */
package net.belmelor.kfwknight.ui.account.setting

import android.content.Intent
import com.selveno.map.v2.bean.LocationPoint
import com.coding.base.ui.BaseActivity

internal class LocationResultCallback(
    private val fragment: OrderSettingFragment
) : BaseActivity.ActivityResultListener {

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == 100) {
            (data?.getSerializableExtra("location") as? LocationPoint)?.let {
                fragment.locationDialogBuilder?.setLocation(it)
            }
        }
    }
}
