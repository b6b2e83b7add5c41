/*
 * Checks the phone number and code on a debounced login tap and shows a toast for the first
 * problem found. It starts the login coroutine only when every check passes and the privacy box is
 * ticked.
 */
package com.belrezo.helmet.login.ui

import android.view.View
import android.widget.Checkable

import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.login.vm.VerifyLoginCoroutine
import com.belrezo.helmet.user.databinding.HelmetLoginActivityBinding

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginClickListener(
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
        val phone = ClickGuard.getInputText(binding.etPhoneNumber)
        val code = ClickGuard.getInputText(binding.etIdentifyCode)
        // The number must be exactly 11 digits starting with 1. For example, "1234" or a 12-digit
        // string fails here, before the code is looked at.
        if (!phone.matches(Regex("^1\\d{10}$"))) {
            ToastUtils.show(activity.getString(R.string.helmet_login_input_error_phone_number))
            return
        }
        // Empty is tested before length, so a missing code gets its own message instead of the
        // format error.
        if (code.isEmpty()) {
            ToastUtils.show(activity.getString(R.string.helmet_login_please_input_verify_code))
            return
        }
        // Example: the code "123" has length 3, which is below 4, so it is rejected. Any code of 4
        // or more characters passes.
        if (code.length < 4) {
            ToastUtils.show(activity.getString(R.string.helmet_login_input_error_verify_code))
            return
        }
        // Checked last, so the keyboard is hidden and the privacy hint shown only after the inputs
        // are valid.
        if (LoginActivity.checkPrivacyAgreed(activity)) {
            // No result is handled here. LoginActivity closes once LoginManager.userLiveData
            // receives a non-null user.
            activity.viewModel.scope.launch(Dispatchers.IO, block = VerifyLoginCoroutine(phone, code))
        }
    }

}
