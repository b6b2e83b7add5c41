/*
 * Click handler on the login page that opens HelWebActivity with the localized service title under
 * "title" and AppConfig.serviceAgreementUrl under "url". The clicked view is not used.
 */
package com.belrezo.helmet.login.ui

import android.content.Intent
import android.view.View
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.base.ui.activity.HelWebActivity

/** Opens the service agreement page. */
class ServiceAgreementAction(private val activity: LoginActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.startActivity(Intent(activity, HelWebActivity::class.java)
            .putExtra("title", activity.getString(R.string.helmet_service_protocol))
            .putExtra("url", AppConfig.serviceAgreementUrl))
    }
}
