/*
 * Hides the privacy-not-agreed hint once the agreement box on the login screen is ticked.
 * LoginActivity.checkPrivacyAgreed is what shows that hint.
 */
package com.belrezo.helmet.login.ui

import android.view.View
import android.widget.CompoundButton

import com.belrezo.helmet.user.databinding.HelmetLoginActivityBinding

class PrivacyCheckedListener(private val binding: HelmetLoginActivityBinding) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.tvPrivacyNotCheckTips.visibility = View.GONE
        }
    }

}
