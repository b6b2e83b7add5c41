/*
 * Click listener on the user info page that starts DestroyUserActivity with no extras.
 */
package com.belrezo.helmet.login.ui

import android.content.Intent
import android.view.View

/** Opens the account deletion page. */
class CancelAccountListener(private val activity: UserInfoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, DestroyUserActivity::class.java))
    }
}
