/*
 * Location helpers: a check of the GPS provider, and a builder that appends two clickable
 * agreement titles to a tip.
 */
package com.belrezo.helmet.base.util

import android.content.Context
import android.location.LocationManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.activity.HelWebActivity
import com.belrezo.helmet.base.ui.view.LinkSpan
import com.belrezo.helmet.base.config.AppConfig
import android.content.Intent

/** Location checks, and the privacy tip text with its two agreement links. */
object GpsUtils {
    fun isGpsEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked; network location is not taken into account.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /** The tip followed by the service and privacy agreements, each opening its page. */
    fun buildPrivacyText(tip: String, context: Context): CharSequence {
        val span = SpannableStringBuilder(tip)
        fun link(title: String, url: String) {
            // The span covers exactly the appended title. Example: after a 5-character tip, a
            // 4-character title spans 5 to 9.
            val start = span.length
            span.append(title)
            // The click opens HelWebActivity with the title and the agreement URL.
            span.setSpan(LinkSpan {
                context.startActivity(Intent(context, HelWebActivity::class.java).putExtra("title", title).putExtra("url", url))
            }, start, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The service agreement comes first, directly after the tip, and the privacy agreement
        // follows it, with no separator between them.
        link(context.getString(R.string.helmet_service_protocol), AppConfig.serviceAgreementUrl)
        link(context.getString(R.string.helmet_privacy_protocol), AppConfig.privacyAgreementUrl)
        return span
    }
}
