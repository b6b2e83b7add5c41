/*
 * Requests an SMS verification code on a debounced tap. It does so only when the phone number has
 * the expected form and the privacy box is ticked; otherwise it just gives feedback.
 */
package com.belrezo.helmet.login.ui

import android.view.View
import android.widget.Checkable

import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.login.vm.SendSmsCoroutine
import com.belrezo.helmet.user.databinding.HelmetLoginActivityBinding

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendSmsClickListener(
    private val target: View,
    private val interval: Long = 800L,
    private val binding: HelmetLoginActivityBinding,
    private val activity: LoginActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore repeated clicks within the interval
        val timeInMillis = System.currentTimeMillis()
        if (abs(timeInMillis - ClickGuard.getLastClickTime(target)) > interval || target is Checkable) {
            ClickGuard.setLastClickTime(target, timeInMillis)
        } else {
            return
        }
        val phoneNumber = ClickGuard.getInputText(binding.etPhoneNumber)
        // Only 1 followed by ten more digits passes. Anything else gets the phone-number error
        // toast, and nothing is sent.
        if (phoneNumber.matches(Regex("^1\\d{10}$"))) {
            // If privacy is not agreed, the button stays enabled and checkPrivacyAgreed shows the
            // hint.
            if (LoginActivity.checkPrivacyAgreed(activity)) {
                // Disabled before launching, so further taps cannot start another request.
                // LoginActivity's sendSmsResult observer re-enables it on failure.
                target.isEnabled = false
                activity.viewModel.scope.launch(Dispatchers.IO, block = SendSmsCoroutine(activity.viewModel, phoneNumber))
            }
        } else {
            ToastUtils.show(activity.getString(R.string.helmet_login_input_error_phone_number))
        }
    }

}
