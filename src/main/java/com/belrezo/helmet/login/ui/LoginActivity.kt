/*
 * Runs the phone login or device-bind screen. It sets the title and button text from the bind-mode
 * setting, attaches the send-code, login and privacy listeners, and builds the agreement text with
 * two tappable links. The click listeners start work in the view model. observeData turns the SMS
 * result into a countdown or a re-enabled button, and closes the screen with RESULT_OK once
 * LoginManager holds a user. Both the send and login paths must pass checkPrivacyAgreed before
 * launching anything.
 */
package com.belrezo.helmet.login.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Observer

import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.base.ui.view.LinkSpan
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.login.model.UserInfo2
import com.belrezo.helmet.login.vm.LoginViewModel2
import com.belrezo.helmet.user.databinding.HelmetLoginActivityBinding
import com.belrezo.lib.mvvm.MvvmActivity

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginActivity : MvvmActivity<HelmetLoginActivityBinding, LoginViewModel2>() {

    /**
     * Holds the running code countdown, so a later success or failure can cancel it first.
     */
    private var smsCountdownJob: Job? = null

    /**
     * Read from AppConfig once, on first use, then reused for both the title and the login button
     * text.
     */
    private val bindMode by lazy {
        AppConfig.config.isDeviceBindMode()
    }

    companion object {
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun checkPrivacyAgreed(activity: LoginActivity): Boolean {
            // apply runs its side effects but returns the checkbox state itself. When the state is
            // false, the keyboard is hidden and the privacy hint is shown, and callers skip their
            // work.
            return activity.binding.ckPrivateAgreement.isChecked.apply {
                if (!this) {
                    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    activity.binding.tvPrivacyNotCheckTips.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initView() {
        ClickGuard.applyActivityColor(this, Color.WHITE)
        val isGuideFlow = intent.getBooleanExtra("isGuide", false)
        if (isGuideFlow) {
            binding.btnGuestMode.setOnClickListener(FinishClickListener(binding.btnGuestMode, activity = this))
        } else {
            // Outside the guide flow, the button loses its text and shows only a close icon at its
            // end side. A missing isGuide extra means this branch.
            binding.btnGuestMode.text = ""
            binding.btnGuestMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.helmet_icon_close_gray, 0)
            binding.btnGuestMode.setOnClickListener(CloseClickListener(binding.btnGuestMode, activity = this))
        }
        binding.tvTitle.text = if (bindMode) getString(R.string.helmet_device_bind) else getString(R.string.helmet_login_login_or_register_title)
        binding.btnLogin.text = if (bindMode) getString(R.string.helmet_device_do_bind) else getString(R.string.helmet_login_login_or_register)
        binding.btSendSms.setOnClickListener(SendSmsClickListener(binding.btSendSms, binding = binding, activity = this))
        binding.btnLogin.setOnClickListener(LoginClickListener(binding.btnLogin, binding = binding, activity = this))
        binding.ckPrivateAgreement.setOnCheckedChangeListener(PrivacyCheckedListener(binding))
        // The movement method lets the link spans in this text receive taps. The transparent
        // highlight stops a tinted block from appearing when a link is pressed.
        binding.tvPrivateAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivateAgreement.highlightColor = Color.TRANSPARENT
        binding.tvPrivateAgreement.text = SpannableStringBuilder().also { span ->
            span.append(ResourceUtils2.getString(R.string.helmet_login_privacy_read_and_agree))
            ClickGuard.appendSpan(
                span,
                getString(R.string.helmet_service_protocol),
                LinkSpan(ServiceAgreementAction(this)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ClickGuard.appendSpan(
                span,
                getString(R.string.helmet_privacy_protocol),
                LinkSpan(PrivacyAgreementAction(this)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun observeData() {
        viewModel.sendSmsResult.observe(this, object : Observer<Boolean> {
            override fun onChanged(success: Boolean) {
                if (success) {
                    ToastUtils.show(getString(R.string.helmet_login_verify_code_send_success))
                    // Cancelling before launching keeps at most one countdown running, even if two
                    // success results arrive.
                    smsCountdownJob?.cancel()
                    binding.btSendSms.isEnabled = false
                    smsCountdownJob = this@LoginActivity.launch(block = AgreementCountdownCoroutine(this@LoginActivity))
                } else {
                    // Re-enables the button that SendSmsClickListener disabled before its request,
                    // so the user can try again.
                    binding.btSendSms.isEnabled = true
                    smsCountdownJob?.cancel()
                }
            }
        })
        LoginManager.userLiveData.observe(this, object : Observer<UserInfo2?> {
            override fun onChanged(user: UserInfo2?) {
                // A null user is ignored. Any non-null value closes the screen, including one
                // already held when observing starts.
                if (user != null) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
    }

    override fun onBackPressed() {
        finish()
    }

}
