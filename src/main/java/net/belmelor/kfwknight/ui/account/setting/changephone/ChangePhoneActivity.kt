/*
 * Lets the signed-in user replace their phone number in three steps: load an image code, request
 * an SMS or voice code for the new number, then submit that code with an 18-character ID number
 * and the old and new numbers. ClickProxy is bound into the layout, checks the inputs and forwards
 * each request to ChangePhoneViewModel. The activity observes the view model's three results and
 * reacts to each one. verifyUuid links the displayed image code to the SMS request. lastSendTime
 * and a main-thread Handler together drive a 60-second countdown on the two send buttons.
 */
package net.belmelor.kfwknight.ui.account.setting.changephone

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver

import com.bumptech.glide.Glide
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityChangePhoneBinding
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.MainActivity
import net.belmelor.net.api.ChangePhoneApi
import net.belmelor.net.api.VerificationCodeApi
import net.belmelor.net.api.YuYinCodeApi
import net.belmelor.net.util.MD5Util

import org.greenrobot.eventbus.EventBus

import result.ApiResult

/**
 * 修改手机号页面
 */
class ChangePhoneActivity : AppBindingActivity<ActivityChangePhoneBinding>() {
    /**
     * Binding state for the page. The head image path is read from Configs once, when the holder
     * is built. userInfoState stays an empty UserInfo until onCreate copies in the session user.
     */
    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        var headImageState: State<String?> = State(configs.userHeadAssetsPath().get())
        var userInfoState: State<UserInfo?> = State(UserInfo())
    }

    private var pageState: PageState? = null
    private var viewModel: ChangePhoneViewModel? = null

    /**
     * pageState is dereferenced with !!, so initData2 must already have assigned it, or this
     * throws.
     */
    override fun createPage(): PageConfig {
        // BR.vm 与 BR.click 为生成的绑定变量 id
        return PageConfig(
            R.layout.activity_change_phone,
            BR.vm,
            pageState!!
        )
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(ChangePhoneViewModel::class.java)
    }

    /**
     * ChangePhoneViewModel creates its repository only in its lifecycle onCreate, so this must
     * return the instance assigned in initData2; until the view model is observing, its request
     * methods do nothing.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(viewModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the session has no user yet, the page keeps the empty UserInfo set up in PageState.
        val userInfo = UserSession.getInstance().userInfo.value
        userInfo?.let {
            pageState?.userInfoState?.set(it)
        }

        // 加载图片验证码
        loadImageVerifyCode()

        // 注册观察者监听状态
        viewModel?.getVerificationCodeResult()?.observe(
            this
        ) { result: ApiResult<VerificationCodeApi.Response> ->
            handleSendCodeResult(
                result
            )
        }
        viewModel?.getYuYinCodeResult()?.observe(
            this
        ) { result: ApiResult<YuYinCodeApi.Response?> ->
            handleVoiceCodeResult(
                result
            )
        }
        viewModel?.getChangePhoneResult()?.observe(
            this
        ) { result: ApiResult<ChangePhoneApi.Response> ->
            handleChangePhoneResult(
                result
            )
        }
    }

    /**
     * Removing the pending tick stops updateCountdown from running again and touching the buttons
     * after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理资源
        if (countdownTask != null) {
            handler!!.removeCallbacks(countdownTask!!)
        }
    }

    @Keep
    inner class ClickProxy {
        /**
         * A new image also replaces verifyUuid, so any code typed for the previous image no longer
         * matches the uuid that will be sent.
         */
        fun clickTuPianYanZhengMa(view: View) {
            loadImageVerifyCode()
        }

        fun clickYanZhengMa(view: View) {
            val mobile = phoneText
            val imageCode = photoCodeText
            val uuid = verifyUuid

            // The checks run in order and stop at the first failure. The request goes out only if
            // all of them pass. The countdown is not started here; it starts only when a
            // successful result arrives in handleSendCodeResult.
            if (!isValidPhone(mobile)) {
                Toaster.show("请输入11位有效手机号")
                return
            } else if (TextUtils.isEmpty(imageCode)) {
                Toaster.show("请输入图片验证码")
                return
            } else if (TextUtils.isEmpty(uuid)) {
                Toaster.show("图片验证码错误，请重新获取")
                loadImageVerifyCode() // 刷新图片验证码
                return
            } else {
                viewModel?.sendVerificationCode(mobile, imageCode, uuid!!)
            }
        }

        /**
         * The voice request needs only a valid number; the image code and uuid are not checked or
         * sent.
         */
        fun clickYuYinYanZhengMa(view: View) {
            val mobile = this.phoneText
            if (!isValidPhone(mobile)) {
                Toaster.show("请输入11位有效手机号")
                return
            }
            viewModel?.sendYuYinCode(mobile)
        }

        fun clickTiJiao(view: View) {
            val mobile = this.phoneText
            if (!isValidPhone(mobile)) {
                Toaster.show("请输入11位有效手机号")
                return
            }
            if (TextUtils.isEmpty(verifyUuid)) {
                Toaster.show("图片验证码错误，请重新获取")
                loadImageVerifyCode()
                return
            }

            // 验证码
            val verifyCode = (findViewById<View>(R.id.et_verify_code) as EditText).text.toString().trim()
            if (TextUtils.isEmpty(verifyCode)) {
                Toaster.show("请输入验证码")
                return
            }

            // 身份证号码
            val identityCardNumber = (findViewById<View>(R.id.et_identity_card_number) as EditText).text.toString().trim()
            // Only the length is checked: 17 characters are rejected, and any 18 characters are
            // accepted.
            if (TextUtils.isEmpty(identityCardNumber) || identityCardNumber.length != 18) {
                Toaster.show("请输入18位身份证号")
                return
            }
            // With no session user, the request goes out with user id 0 and an empty old number.
            val userId = UserSession.getInstance().userInfo.value?.userId ?: 0
            val oldMobile = UserSession.getInstance().userInfo.value?.mobile ?: ""
            val newMobile = mobile
            if (viewModel != null) {
                viewModel!!.changePhone(
                    userId,
                    verifyCode,
                    identityCardNumber,
                    oldMobile,
                    newMobile
                )
            }
        }

        // 图片验证码
        private val photoCodeText: String
            get() = (findViewById<View>(R.id.et_photo) as EditText).text.toString().trim()

        // 手机号码
        private val phoneText: String
            get() = (findViewById<View>(R.id.et_phone) as EditText).text.toString().trim()
    }

    /**
     * Written only by loadImageVerifyCode and read by ClickProxy, so it always belongs to the
     * image most recently requested.
     */
    private var verifyUuid: String? = null
    /**
     * Time of the last successful send, in milliseconds. A value of 0 means nothing has been sent
     * yet, and updateCountdown then leaves the voice button alone.
     */
    private var lastSendTime: Long = 0

    /**
     * Stays null until the first successful SMS or voice send; updateCountdown reschedules only
     * this runnable.
     */
    private var countdownTask: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 手机号验证
     *
     * @param phone 手机号码
     * @return true 如果手机号码有效，false 否则
     */
    private fun isValidPhone(phone: String?): Boolean {
        // A number passes only if it is 11 characters long, matches Patterns.PHONE and begins with
        // "1". For example, "1" followed by ten digits passes, while the same digits starting with
        // "2" fail.
        return !TextUtils.isEmpty(phone) && phone!!.length == 11 && Patterns.PHONE.matcher(phone)
            .matches() && phone.startsWith("1")
    }

    /**
     * 加载图片验证码
     * 生成UUID并设置图片验证码URL，使用Glide加载图片到ImageView中。
     */
    private fun loadImageVerifyCode() {
        val userInfo = UserSession.getInstance().userInfo.value
        // The uuid is the MD5 of the user id joined to the current time in milliseconds; with no
        // session user, the id part is 0. The empty string adds nothing to the joined value.
        val uuid = MD5Util.getMD5((userInfo?.userId ?: 0).toString() + "" + System.currentTimeMillis())
        verifyUuid = uuid

        val imageView = findViewById<ImageView>(R.id.img_verify)
        // The uuid goes into the image URL as uu_id, so the server can pair the image it serves
        // with the later SMS request that carries the same uuid.
        val url = com.hjq.http.EasyConfig.getInstance().server.host + "/flow/v1_2/user/smsimgcode?uu_id=" + uuid
        Glide.with(this).load(url).into(imageView)
    }

    /**
     * 处理发送验证码的结果
     *
     * @param result API请求结果
     */
    private fun handleSendCodeResult(result: ApiResult<VerificationCodeApi.Response>) {
        if (result.status.isSuccess) {
            // The time is recorded before the countdown starts, so the first tick finds 0 seconds
            // elapsed and shows "60秒".
            lastSendTime = System.currentTimeMillis()
            // 启动倒计时
            startCountdown()
            Toaster.show("验证码发送成功")
        } else {
            Toaster.show(result.status.message)
        }
    }

    fun getVerifyUuid(): String? {
        return verifyUuid
    }

    /**
     * 处理语音验证码的结果
     *
     * @param result API请求结果
     */
    private fun handleVoiceCodeResult(result: ApiResult<YuYinCodeApi.Response?>) {
        // A successful voice request restarts the 60-second window. Any pending tick is removed
        // and a new countdown chain is started, so the buttons keep updating until it ends.
        if (result.status.isSuccess) {
            Toaster.show("语音验证请求成功")
            lastSendTime = System.currentTimeMillis()
            // 更新倒计时
            countdownTask?.let { handler.removeCallbacks(it) }
            startCountdown()
        } else {
            Toaster.show(result.status.message)
        }
    }

    /**
     * 处理修改手机号结果
     *
     * @param result API请求结果
     */
    private fun handleChangePhoneResult(result: ApiResult<ChangePhoneApi.Response>) {
        // On success, MainActivity is started, MessageEvent(-101) is posted on the default
        // EventBus, and then this page finishes.
        if (result.status.isSuccess) {
            Toaster.show("修改成功,请使用新号码登录")
            startActivity(MainActivity::class.java)
            EventBus.getDefault().post(MessageEvent(-101))
            finish()
        } else {
            Toaster.show(result.status.message)
        }
    }

    /**
     * 设置发送验证码按钮文本和启用状态
     *
     * @param text    按钮文本
     * @param enabled 是否启用
     */
    private fun setSendCodeButton(text: String, enabled: Boolean) {
        val btn = findViewById<TextView>(R.id.tv_get_verify_code)
        btn.text = text
        btn.isEnabled = enabled
    }

    /**
     * 设置语音验证码按钮文本和启用状态
     *
     * @param text    按钮文本
     * @param enabled 是否启用
     */
    private fun setVoiceCodeButton(text: String, enabled: Boolean) {
        val btn = findViewById<TextView>(R.id.tv_voice_msg)
        btn.text = text
        btn.isEnabled = enabled
    }

    /**
     * 设置语音验证码按钮的可见性
     *
     * @param visible true 显示，false 隐藏
     */
    private fun setVoiceCodeVisible(visible: Boolean) {
        val tv = findViewById<TextView>(R.id.tv_voice_msg)
        tv.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 启动倒计时任务
     * 每秒更新一次倒计时，直到倒计时结束或页面销毁。
     */
    private fun startCountdown() {
        // The first update runs on the next pass of the main looper. Each later tick is posted by
        // updateCountdown itself, one second after the previous one.
        countdownTask = Runnable { updateCountdown() }
        handler.post(countdownTask!!)
    }

    /**
     * 更新倒计时状态
     * 根据上次发送验证码的时间计算剩余秒数，并更新按钮文本和启用状态。
     */
    private fun updateCountdown() {
        val hasSent = lastSendTime > 0
        // Integer division rounds elapsed time down to whole seconds. For example, a send 12.5 s
        // ago gives elapsed 12 and remain 48, so the button shows "48秒" and stays disabled. With
        // lastSendTime 0, elapsed is huge, so the send button is re-enabled and, since hasSent is
        // false, the voice button is untouched.
        val elapsed = (System.currentTimeMillis() - lastSendTime) / 1000

        if (elapsed >= 60) {
            setSendCodeButton("获取验证码", true)
            if (hasSent) {
                setVoiceCodeButton("收不到验证码？来个语音验证吧", true)
            }
        } else {
            val remain = 60 - elapsed
            setSendCodeButton(String.format("%d秒", remain), false)
            if (hasSent) {
                setVoiceCodeButton(String.format("收不到验证码？%d秒后来个语音验证吧", remain), false)
            }
            // The chain reschedules itself only while time remains. Once 60 seconds have passed,
            // no new tick is posted and the loop ends.
            countdownTask?.let { handler.postDelayed(it, 1000) }
        }
    }
}
