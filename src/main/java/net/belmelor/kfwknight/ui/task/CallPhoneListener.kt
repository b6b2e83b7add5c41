/*
 * Dials a phone number chosen from a menu dialog. Selecting an entry first requests the CALL_PHONE
 * permission through XXPermissions with a custom interceptor, and the call is placed only if the
 * permission is granted.
 */
package net.belmelor.kfwknight.ui.task

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.PhoneUtils
import com.coding.base.dialog.BaseDialog
import com.hjq.permissions.XXPermissions
import net.belmelor.kfwknight.dialog.MenuDialog
import net.belmelor.kfwknight.permission.PermissionCallback as PermissionGrantListener
import net.belmelor.kfwknight.permission.PermissionHelper as PermissionUtils

class CallPhoneListener(private val context: Context) : MenuDialog.OnListener<String> {
    /**
     * The lint check is suppressed because permission is checked at runtime in the request
     * callback, not statically.
     */
    @SuppressLint("MissingPermission")
    override fun onSelected(dialog: BaseDialog?, position: Int, phone: String) {
        XXPermissions.with(context)
                .permission("android.permission.CALL_PHONE") // Request permission
                .interceptor(PermissionGrantListener(PermissionUtils.createHelper()))
                .request { _, all ->
                    if (all) {
                        // Removes either label prefix from the menu text, so only the number is
                        // dialed.
                        PhoneUtils.call(phone.replace("联系发货人：", "").replace("联系收货人：", ""))
                    }
                }
    }

    /**
     * Cancelling the menu does nothing.
     */
    override fun onCancel(dialog: BaseDialog?) {}
}
