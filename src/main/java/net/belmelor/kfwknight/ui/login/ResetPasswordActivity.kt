/*
 * Runs the reset-password screen: the user enters a mobile number, requests an SMS code, then
 * submits a new password twice. ClickProxy handles button clicks by reading the ResetPasswordState
 * fields and calling ResetPasswordViewModel. The view model's results come back through two
 * LiveData observers, which update the button state, show messages and start a 60-second
 * countdown. The counting flag is shared between the countdown and ClickProxy, so no new code can
 * be requested while the countdown runs. A voice code is asked for through AccountRepository,
 * whose answer shows its message and starts the same countdown.
 */
package net.belmelor.kfwknight.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver

import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityResetPasswordBinding
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.ui.login.bind.ButtonState
import net.belmelor.kfwknight.ui.login.request.ResetPasswordViewModel
import net.belmelor.baselib.utils.ResourceUtils
import net.belmelor.net.api.YuYinCodeApi

/**
 * 重置密码页面，需要先获取验证码
 */

class ResetPasswordActivity : AppBindingActivity<ActivityResetPasswordBinding>() {

    companion object {
        private const val EXTRA_MOBILE = "extra_mobile"
        /**
         * The mobile extra is only added when it is non-empty, so onCreate finds no value
         * otherwise and keeps the state's empty default.
         */
        fun start(context: Context, mobile: String? = null) {
            context.startActivity(Intent(context, ResetPasswordActivity::class.java).apply {
                if (!mobile.isNullOrEmpty()) {
                    putExtra(EXTRA_MOBILE, mobile)
                }
            })
        }
    }

    /**
     * Both are assigned in initData2, and createPage, getLifecycleObservers and onCreate read
     * them, so initData2 must run before any of those.
     */
    private lateinit var state: ResetPasswordState
    private lateinit var viewModel: ResetPasswordViewModel

    /**
     * Held in a field so that onDestroy can cancel a countdown that is still running.
     */
    private var timer: CountDownTimer? = null

    override fun onLeftClick(bar: TitleBar?) {
        super.onLeftClick(bar)
        finish()
    }

    override fun createPage(): PageConfig =
        PageConfig(R.layout.activity_reset_password, BR.vm, state)
            .addBindingParam(BR.click, ClickProxy())

    override fun initData2() {
        state = getActivityViewModel(ResetPasswordState::class.java)
        viewModel = getActivityViewModel(ResetPasswordViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> =
        arrayOf(viewModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.getStringExtra(EXTRA_MOBILE)?.takeIf { it.isNotEmpty() }?.let {
            state.mobile.set(it)
        }
        setupResultObserver()
        binding2?.titleBar?.let { ImmersionBar.setTitleBar(this, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        dismissLoading()
    }

    private fun setupResultObserver() {
        // Success marks the button SUCCEED and closes the screen. Failure marks it ERROR and shows
        // the server message, leaving the screen open so the user can retry.
        viewModel.getResetResult().observe(this) {
            val r = it.status
            val s = state
            if (r.isSuccess) {
                s.buttonState.set(ButtonState.SUCCEED)
                Toaster.show("密码设置成功")
                dismissLoading()
                finish()
            } else {
                s.buttonState.set(ButtonState.ERROR)
                Toaster.show(r.message)
            }
        }
        viewModel.getVerificationResult().observe(this) {
            val r = it.status
            // Loading is dismissed on both paths, because ClickProxy shows it before every code
            // request.
            dismissLoading()
            if (r.isSuccess) {
                Toaster.show("短信验证码已发送到手机，请注意查收")
                startCountDown()
            } else {
                Toaster.show(r.message)
            }
        }
    }

    private fun startCountDown() {
        // Guards against starting a second overlapping timer. The flag is set before the timer
        // starts and cleared only in onFinish.
        if (counting) return
        binding2?.btnGetMsg?.isEnabled = false
        counting = true
        // Counts 60 seconds with one-second ticks. For example, 59000 ms remaining gives 59000 /
        // 1000 = 59, shown as "59秒". Integer division drops any partial second.
        timer = object : CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                val n = millisUntilFinished / 1000
                binding2?.btnGetMsg?.text = "$n" + "秒"
                binding2?.btnGetMsg?.setTextColor(ResourceUtils.getColor(R.color.black))
                binding2?.tvVoiceMsg?.text = "收不到验证码？" + "$n" + "秒后来个语音验证吧"
                binding2?.tvVoiceMsg?.setTextColor(ResourceUtils.getColor(R.color.qf_light_gray_bc))
            }

            // Restores the original labels and colours and re-enables the button, which makes new
            // code requests possible again.
            override fun onFinish() {
                binding2?.btnGetMsg?.text = "获取验证码"
                binding2?.btnGetMsg?.setTextColor(ResourceUtils.getColor(R.color.white))
                binding2?.btnGetMsg?.isEnabled = true
                counting = false
                binding2?.tvVoiceMsg?.text = "收不到验证码？来一个语音验证吧"
                binding2?.tvVoiceMsg?.setTextColor(ResourceUtils.getColor(R.color.qf_blue))
            }
        }
        timer?.start()
    }

    /**
     * Shared by startCountDown and ClickProxy. It is true only while the countdown is running.
     */
    private var counting = false

    @Keep
    inner class ClickProxy {
        fun getSmsCode(view: View) {
            if (counting) return
            val s = state
            val mobile = s.mobile.get()
            // 验证手机号
            if (TextUtils.isEmpty(mobile) || mobile == null || mobile.length != 11) {
                Toaster.show("请输入11位手机号")
                return
            }
            // The request is only sent when the image verification layout exists. Its image code
            // and UUID are sent along with the mobile number.
            binding2?.imageVerifyLayout?.let {
                val mCode = it.imageCode
                val uuId = it.currentUUid
                showLoading("")
                viewModel.requestVerificationCode(mobile, mCode, uuId)
            }
        }

        fun getVoiceCode(view: View) {
            if (counting) return
            val s = state
            val mobile = s.mobile.get()
            if (TextUtils.isEmpty(mobile) || mobile == null || mobile.length != 11) {
                Toaster.show("请输入11位手机号")
                return
            }
            showLoading("")
            AccountRepository(this@ResetPasswordActivity).requestYuYinCode(YuYinCodeApi.Request(mobile, 1)) {
                dismissLoading()
                if (it.status.isSuccess) {
                    Toaster.show("语音验证请求成功")
                    startCountDown()
                } else {
                    Toaster.show(it.status.message)
                }
            }
        }

        fun submit(view: View) {
            val s = state
            // No local checks are made here. The button stays in PROGRESS until the resetResult
            // observer sets SUCCEED or ERROR.
            s.buttonState.set(ButtonState.PROGRESS)
            viewModel.resetPassword(s.mobile.get(), s.verifyCode.get(), s.password.get())
        }
    }

    /**
     * All fields start empty or DEFAULT. Only mobile may be prefilled, by onCreate from the launch
     * intent.
     */
    class ResetPasswordState : StateHolder() {
        var mobile = State("")
        var password = State("")
        var verifyCode = State("")
        var buttonState = State(ButtonState.DEFAULT)
    }
}
