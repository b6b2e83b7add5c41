/*
 * Places a phone call to the number shown in a picked menu entry, but only after the CALL_PHONE
 * permission is granted. The request goes through an interceptor built from the permission helper.
 * Cancelling the menu does nothing.
 */
package net.belmelor.kfwknight.ui.task

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.PhoneUtils
import com.coding.base.dialog.BaseDialog
import com.hjq.permissions.XXPermissions
import net.belmelor.kfwknight.dialog.MenuDialog
import net.belmelor.kfwknight.permission.PermissionCallback as PermissionGrantListener
import net.belmelor.kfwknight.permission.PermissionHelper as PermissionUtils

class CallPhoneMenuListener(private val context: Context) : MenuDialog.OnListener<String> {
    /**
     * The call below is reached only inside the allGranted branch. If permission is denied,
     * nothing happens, and position and dialog are ignored.
     */
    @SuppressLint("MissingPermission")
    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
        XXPermissions.with(context)
                .permission(Manifest.permission.CALL_PHONE)
                .interceptor(PermissionGrantListener(PermissionUtils.createHelper()))
                .request { _, allGranted ->
                    if (allGranted) {
                        // The menu entries carry a label prefix before the phone number
                        PhoneUtils.call(data.replace("联系发货人：", "").replace("联系收货人：", ""))
                    }
                }
    }

    override fun onCancel(dialog: BaseDialog?) {}
}
