/*
 * Runs the login and signup screen. Text input lives in LoginState, and LoginViewModel carries out
 * the requests. The three LiveData observers registered in onCreate turn the results into button
 * state, toasts, stored config and session updates; a successful login ends by finishing the
 * activity. Separately, a draggable customer-service float moves above the login button while the
 * soft keyboard is open. A hidden debug panel opens once both agreement labels have been
 * long-pressed and the description has been tapped quickly enough.
 */
package net.belmelor.kfwknight.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver

import audit.AuditStatusChecker

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.FragmentLoginBinding
import net.belmelor.kfwknight.dialog.LoginAgreementDialog
import net.belmelor.kfwknight.dialog.WarningDialog
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.permission.PermissionCallback
import net.belmelor.kfwknight.permission.PermissionHelper
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView
import net.belmelor.kfwknight.ui.login.bind.ActionState
import net.belmelor.kfwknight.ui.login.bind.ButtonState
import net.belmelor.kfwknight.ui.login.request.LoginViewModel
import net.belmelor.kfwknight.ui.webview.WebUrls
import net.belmelor.kfwknight.ui.webview.WebViewLauncher
import net.belmelor.kfwknight.util.AmountFormatter
import net.belmelor.kfwknight.util.UserInfoMapper
import net.belmelor.net.api.LoginApi

import org.greenrobot.eventbus.EventBus

class LoginActivity : AppBindingActivity<FragmentLoginBinding>() {

    // ================= 状态 & ViewModel =================

    private lateinit var state: LoginState
    /**
     * Both lateinit fields are assigned in initData. createPage reads state, and onCreate and
     * getLifecycleObservers read viewModel, so initData has to run before any of those.
     */
    private lateinit var viewModel: LoginViewModel

    /** tvXy 是否被长按 */
    private var xyLongPressed = false

    /** tvYs 是否被长按 */
    private var ysLongPressed = false

    /** 持久化配置 */
    private val configs: Configs = KeyValueProvider.get(Configs::class.java)

    /** 点击计数 */
    private var clickCount = 0

    /** 最后一次点击时间 */
    private var lastClickTime = 0L

    /** 点击间隔阈值（毫秒） */
    private val clickIntervalMillis = 3000L

    /** 点击次数阈值 */
    private val clickThreshold = 5

    /** 悬浮球初始 X 坐标（用于键盘隐藏后恢复） */
    private var savedFloatX = -1

    /** 悬浮球初始 Y 坐标（用于键盘隐藏后恢复） */
    private var savedFloatY = -1

    // ================= 生命周期 =================

    /**
     * Restores the last used phone, observes the login, signup and verification-code results,
     * shows the customer-service float and requests the notification permission once.
     *
     * @param savedInstanceState Optional Bundle containing previously saved instance state; may be null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate comes first because binding, the state holder and the ViewModel are all
        // used below and are not usable until the base activity has set them up.
        super.onCreate(savedInstanceState)

        // The extra is written by start() in the companion object. A missing extra or a null
        // intent both count as false.
        val fromHxLogin = intent?.getBooleanExtra("fromHxLogin", false) ?: false

        // Pre-filling runs before any observer is registered, so a remembered phone number is
        // already in state when the user first edits or submits.
        restoreLastPhone()

        // A failure stops here with the spinner hidden, the button set to ERROR and the server
        // message shown. Nothing is persisted in that case.
        viewModel.getLoginResult().observe(this) { result ->
            if (!result.status.isSuccess) {
                dismissLoading()
                state.buttonState.set(ButtonState.ERROR)
                Toaster.show(result.status.message)
                return@observe
            }
            configs.loginDate().set(TimeUtils.getNowString())
            saveLastPhone()
            state.buttonState.set(ButtonState.SUCCEED)
            // The keyboard is closed from the password field's window token. This also triggers
            // the keyboard listener, which puts the float back in place.
            binding2?.etPwd?.let { hideSoftInput(it) }

            UserSession.instance().loginFlag().value = true
            // The 300 ms delay leaves the SUCCEED button state visible before the session user is
            // set, the events are posted and the screen closes.
            postDelayed({
                dismissLoading()
                // The user info must be set before finishAfterLogin runs, because that method
                // reads auditStatus from this same LiveData. The code expects result.result to be
                // a LoginApi.Response.
                UserSession.instance().userInfoLiveData().value =
                    UserInfoMapper.map(result.result as LoginApi.Response)
                EventBus.getDefault().post(MessageEvent(19))
                EventBus.getDefault().post(MessageEvent(9))

                finishAfterLogin()
            }, 300L)
        }

        // A successful signup does not close the screen. It logs in straight away with the same
        // phone and password, and that result then arrives in the loginResult observer above.
        viewModel.getSignupResult().observe(this) { result ->
            dismissLoading()
            if (!result.status.isSuccess) {
                state.buttonState.set(ButtonState.ERROR)
                Toaster.show(result.status.message)
                return@observe
            }
            Toaster.show(R.string.register_succeed)
            state.buttonState.set(ButtonState.PROGRESS)
            saveLastPhone()
            val checked = binding2
                ?.tvSelectCheckbox
                ?.isChecked == true
            viewModel.login(
                checked,
                state.phone.get(),
                state.password.get()
            )
        }

        // Only failures change the button state here. On success a toast tells the user the SMS
        // code was sent.
        viewModel.getVerificationResult().observe(this) { result ->
            if (!result.status.isSuccess) {
                state.buttonState.set(ButtonState.ERROR)
                Toaster.show(result.status.message)
                return@observe
            }
            Toaster.show("短信验证码已发送到手机，请注意查收")
        }

        if (fromHxLogin) {
            showKickedOutDialog()
        }

        showCustomerServiceFloat()
        binding2?.rectangle5?.let {
            ImmersionBar.setTitleBar(this, it)
        }
        bindLongClickListeners()
        bindDescClick()

        // The flag is set before the request is made, so the prompt happens at most once per
        // installation whatever the user answers. The empty callback means neither outcome changes
        // this screen.
        if (!configs.hasRequestNotificationPermission().get()) {
            configs.hasRequestNotificationPermission().set(true)
            XXPermissions.with(this).permission("android.permission.POST_NOTIFICATIONS")
                .interceptor(PermissionCallback(PermissionHelper.createHelper())).request { _, _ -> }
        }

    }

    /**
     * Creates and configures the page structure and bindings for the activity.
     *
     * @return A PageConfig describing the layout, the state variable and the click proxy binding.
     */
    override fun createPage(): PageConfig =
        PageConfig(R.layout.fragment_login, BR.vm, state)
            .addBindingParam(BR.click, ClickProxy())

    /**
     * Obtains the state holder and the ViewModel used by the Login activity.
     */
    override fun initData2() {
        // Both objects are scoped to the activity, so the same LoginState instance is passed to
        // the layout by createPage and read by ClickProxy.
        state = getActivityViewModel(LoginState::class.java)
        viewModel = getActivityViewModel(LoginViewModel::class.java)
    }

    /**
     * Provide the lifecycle observers for this activity.
     *
     * @return An array containing this activity's ViewModel (`viewModel`) to be observed by the lifecycle.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(viewModel)

    /**
     * Handles back navigation by moving the task to the background instead of finishing the activity.
     *
     * Disables the default system back behavior.
     */
    override fun onBackPressed() {
        // The task is sent to the background instead of finishing, so the system back gesture
        // never uncovers whatever lies below the login screen. The argument true moves the task
        // even when this activity is not its root.
        moveTaskToBack(true)
    }

    /**
     * The keyboard listener and the float are removed before super.onDestroy. Otherwise the
     * listener could still call updateFloatPosition after the window is gone.
     */
    override fun onDestroy() {
        window?.let {
            KeyboardUtils.unregisterSoftInputChangedListener(it)
        }
        EasyFloat.dismiss(CUSTOMER_SERVICE_TAG)
        super.onDestroy()
    }

    // ================= UI 初始化 =================

    /**
     * Navigate back from the login screen and leave the app in the background.
     *
     * Moves the app task to the background instead of finishing the activity.
     *
     * @param titleBar The TitleBar that dispatched the left-click event; may be null.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        // Unlike onBackPressed, this passes false, which only moves the task when this activity is
        // at its root.
        moveTaskToBack(false)
    }

    /**
     * 为 tvXy、tvYs 绑定长按事件，用于解锁调试设置
     */
    private fun bindLongClickListeners() {
        // Returning true consumes the long press, so no click event fires afterwards. The flag
        // stays true until the debug panel has actually opened.
        binding2?.tvXy?.setOnLongClickListener {
            xyLongPressed = true
            checkDebugUnlock()
            true
        }
        binding2?.tvYs?.setOnLongClickListener {
            ysLongPressed = true
            checkDebugUnlock()
            true
        }
    }

    /**
     * Registers a click listener on the description TextView to unlock debug settings via a multi-tap sequence.
     *
     * Each tap increments a click counter and updates/resets a last-click timestamp based on a click interval;
     * when the click count reaches the configured threshold the device vibrates and a debug-unlock check is attempted.
     */
    private fun bindDescClick() {
        // The timing window starts at the first tap of a series and is not moved forward by later
        // taps. So all five taps must land within 3000 ms of the first one. For example, taps at
        // 0, 500, 1000, 1500 and 2000 ms bring the count to 5. A tap at 3500 ms instead restarts
        // the count at 1.
        binding2?.tvLoginDesc?.setOnClickListener {
            val now = SystemClock.uptimeMillis()

            // When the count is zero, either on the first tap or after resetClickState, the window
            // is anchored to this tap so the gap test below passes.
            if (clickCount == 0) lastClickTime = now

            if (now - lastClickTime > clickIntervalMillis) {
                clickCount = 1
                lastClickTime = now
            } else {
                clickCount++
            }

            // Once the count reaches the threshold inside the window, every further tap vibrates
            // and checks again. The panel only opens if both long-press flags are already set.
            if (clickCount >= clickThreshold) {
                vibrateDevice()
                checkDebugUnlock()
            }
        }
    }

    /**
     * Display the platform service action sheet with call and online-service options.
     *
     * Presents a sheet with two blue-colored items: "平台电话", which calls the platform phone,
     * and "线上客服", which opens the online customer service.
     */
    private fun showServiceSheet() {
        // The sheet stays open when the user touches outside it but can still be closed with back,
        // because setCancelable is true.
        ActionSheetDialog(this)
            .build()
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .addItem("平台电话", ActionSheetDialog.SheetItemColor.Blue) {
                AmountFormatter.call(this, "4000000000")
            }
            .addItem("线上客服", ActionSheetDialog.SheetItemColor.Blue) {
                AmountFormatter.openService(this)
            }
            .show()
    }

    /**
     * Display the debug settings fragment.
     *
     * The fragment is shown using the activity's supportFragmentManager with the tag "DebugSettingFragment".
     */
    private fun showDebugSettings() {
        // The fixed tag gives the fragment manager a name for this dialog fragment.
        DebugSettingFragment().show(supportFragmentManager, "DebugSettingFragment")
    }

    /**
     * Shows the login agreement dialog and configures its actions and presentation.
     *
     * Presents a dialog containing the login agreement message with links to the service and privacy agreements.
     * On confirm, checks the UI agreement checkbox, shows a "登录中..." loading indicator, and invokes the viewModel
     * to perform the login using the current UI selection and input state. On cancel, no action is taken.
     */
    private fun showAgreementDialog() {
        LoginAgreementDialog.Builder(this)
            .setTitle("登录协议")
            .setMessage("未勾选用户协议，点击去登录代表您已阅读并同意《示例平台协议》和《隐私协议》")
            .setCancelText("取消")
            .setConfirmText("去登录")
            .setListener(object : LoginAgreementDialog.LoginAgreementListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    // The checkbox is ticked before login is called. That way the agreement value
                    // sent in the request is true, and the box stays ticked if login fails.
                    binding2?.tvSelectCheckbox?.isChecked = true
                    showLoading("登录中...")

                    viewModel.login(
                        binding2?.tvSelectCheckbox?.isChecked == true,
                        state.phone.get(),
                        state.password.get()
                    )
                }

                // Cancelling simply closes the dialog. The checkbox stays unticked, so the next
                // login attempt shows this dialog again.
                override fun onCancel(dialog: BaseDialog?) {
                    // User cancelled - no action needed
                }
            })
            .setAgreementLinks(
                {
                    WebViewLauncher.open(
                        this,
                        "示例平台协议",
                        "/flow/view/service_agreement?device=android&h=1"
                    )
                },
                {
                    WebViewLauncher.open(
                        this,
                        "隐私协议",
                        WebUrls.PRIVACY_POLICY
                    )
                }
            )
            .show()
    }

    /**
     * Displays a warning dialog informing the user they have been removed from their account due to login on another device.
     *
     * The dialog includes a title, message, and a confirmation action that dismisses the dialog.
     */
    private fun showKickedOutDialog() {
        // The dialog has only a confirm button, which closes it. The user stays on the login
        // screen.
        WarningDialog.Builder(context)
            .setTitle("被踢下线")
            .setMessage("你的账号在其他设备登陆，如非本人操作，则你的密码可能已泄露，请修改密码。")
            .setConfirm("我知道了")
            .show()
    }

    // ================= 悬浮球（客服入口） =================

    /**
     * Shows a draggable floating customer-service entry in the current activity.
     *
     * The floating view is an image that opens the customer service sheet on click; it sticks to the
     * right edge, stays below 150dp from the top and starts at the bottom end with a vertical offset.
     * Keyboard visibility changes adjust the float position.
     */
    private fun showCustomerServiceFloat() {
        // The view is sized at 60 dp square. Its click handler opens the service sheet, so the
        // float acts as the only visible way to reach it on this screen.
        val imageView = RoundImageView(this).apply {
            Glide.with(this@LoginActivity)
                .load(R.drawable.icon_login_customer_service2)
                .into(this)

            layoutParams = ViewGroup.LayoutParams(
                SizeUtils.dp2px(60f),
                SizeUtils.dp2px(60f)
            )

            setOnClickListener {
                showServiceSheet()
            }
        }

        // ShowPattern.CURRENT_ACTIVITY limits the float to this activity. The tag is how
        // updateFloatPosition and onDestroy find it later. The 150 dp top border is the same limit
        // that updateFloatPosition applies when it moves the float.
        EasyFloat.with(this)
            .setTag(CUSTOMER_SERVICE_TAG)
            .setLayout(imageView)
            .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
            .setSidePattern(SidePattern.RESULT_RIGHT)
            .setBorder(top = SizeUtils.dp2px(150f))
            .setGravity(
                Gravity.BOTTOM or Gravity.END,
                0,
                -SizeUtils.dp2px(80f)
            )
            .setDragEnable(true)
            .show()

        // The listener is registered only after the float exists, because the callback looks the
        // float up by tag.
        registerKeyboardListener()
    }

    // ================= 震动 =================

    /**
     * Triggers a short device vibration if a Vibrator is available.
     */
    private fun vibrateDevice() {
        // The pattern means no initial delay, 50 ms of vibration, and -1 for no repeat. A missing
        // vibrator service skips the call.
        val vibrator = Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(longArrayOf(0L, 50L), -1)
    }

    // ================= 悬浮球与键盘联动 =================

    /**
     * 注册键盘显示/隐藏监听器
     * 键盘显示时移动悬浮球到登录按钮正上方，隐藏时复位
     */
    private fun registerKeyboardListener() {
        // The height passed in is the soft keyboard height, and 0 means the keyboard is hidden.
        // Posting to the decor view defers the move until after the current layout work, so the
        // positions read in updateFloatPosition reflect the resized window.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            window?.decorView?.post {
                updateFloatPosition(height)
            }
        }
    }

    /**
     * 更新悬浮球位置以响应键盘高度变化
     * 键盘显示时将悬浮球移动到登录按钮正上方，键盘隐藏时恢复初始位置
     */
    private fun updateFloatPosition(keyboardHeight: Int) {
        // Nothing happens if the float has already been dismissed.
        val view = EasyFloat.getFloatView(CUSTOMER_SERVICE_TAG) ?: return

        // savedFloatX and savedFloatY use -1 as a marker for no saved position. The position is
        // saved only once per keyboard opening, so repeated height changes while the keyboard is
        // open do not overwrite the original with a moved position.
        if (keyboardHeight > 0) {
            // 键盘显示：保存当前位置并移动到按钮正上方
            if (savedFloatY < 0) {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                savedFloatX = location[0]
                savedFloatY = location[1]
            }

            // 获取登录按钮的位置
            binding2?.btnLogin?.let { btn ->
                val btnLocation = IntArray(2)
                // Only the vertical position changes. The float keeps its horizontal place at the
                // right edge.
                btn.getLocationOnScreen(btnLocation)

                // 计算目标位置：按钮上方 20dp
                val targetY =
                    btnLocation[1] -
                            view.height -
                            SizeUtils.dp2px(20f)

                // 纵坐标不小于 150dp
                val marginEnd = SizeUtils.dp2px(150f)

                // For example, at density 3 with the button top at 1200 px and a 180 px float, the
                // target is 1200 - 180 - 60 = 960 px, which is above the 450 px floor. If the
                // button top were at 500 px, the target would be 260 px, and it is raised to 450
                // px.
                EasyFloat.updateFloat(
                    CUSTOMER_SERVICE_TAG,
                    y = targetY.coerceAtLeast(marginEnd)
                )
            }
        } else {
            // 键盘隐藏：恢复初始位置
            if (savedFloatY >= 0) {
                // The saved screen position is restored, then the marker is reset to -1 so the
                // next keyboard opening saves a fresh position.
                EasyFloat.updateFloat(CUSTOMER_SERVICE_TAG, savedFloatX, savedFloatY)
                savedFloatX = -1
                savedFloatY = -1
            }
        }
    }

    // ================= 工具方法 =================

    /**
     * Finishes the activity; when the current user's audit status passes the check,
     * an event is posted to the EventBus first.
     */
    private fun finishAfterLogin() {
        // Event 15 is posted only when the audit status read from the session passes the check.
        // The activity finishes in both branches.
        if (AuditStatusChecker.needsAuthentication(UserSession.instance().userInfoLiveData().value?.auditStatus)) {
            EventBus.getDefault().post(MessageEvent(15))
            finish()
        } else {
            finish()
        }
    }

    /**
     * 重置点击状态
     */
    private fun resetClickState() {
        // This clears both the long-press flags and the tap series, so after the panel opens the
        // full gesture sequence has to be done again.
        xyLongPressed = false
        ysLongPressed = false
        clickCount = 0
        lastClickTime = 0
    }

    /**
     * 检查是否满足调试设置解锁条件，满足则显示调试设置面板
     */
    private fun checkDebugUnlock() {
        // All three conditions must hold at the same time. They can be met in any order, because
        // both the long-press listeners and the tap listener call this check.
        if (xyLongPressed && ysLongPressed && clickCount >= clickThreshold) {
            showDebugSettings()
            resetClickState()
        }
    }

    /**
     * 重置长按状态
     */
    private fun resetLongPressState() {
        xyLongPressed = false
        ysLongPressed = false
    }

    /**
     * Persists the current phone field input as the last used login phone number.
     *
     * If the phone field is null or empty, no value is saved. Otherwise the phone value
     * is stored to the app configuration under lastLoginPhone for future pre-filling.
     */
    private fun saveLastPhone() {
        // An empty or null phone is never stored, so a blank submission cannot wipe the remembered
        // number.
        val phone = state.phone.get()
        if (phone.isNullOrEmpty()) return
        configs.lastLoginPhone().set(phone)
    }

    /**
     * Populates the phone field with the most recently saved phone number, if one exists.
     */
    private fun restoreLastPhone() {
        // This is read once in onCreate. saveLastPhone writes the value after a successful login
        // or signup.
        val lastPhone = configs.lastLoginPhone().get()
        if (!lastPhone.isNullOrEmpty()) {
            state.phone.set(lastPhone)
        }
    }

    // ================= 页面状态 =================

    class LoginState : StateHolder() {
        /** 手机号 */
        var phone = State("")

        /** 注册时使用 */
        var confirmPassword = State("")

        /** 密码 */
        var password = State("")

        /** 按钮状态 */
        var buttonState = State(ButtonState.DEFAULT)

        /** 当前登录/注册动作状态 */
        var action = State(ActionState.LOGIN_PASSWORD)
    }

    // ================= 按钮点击事件 =================

    /**
     * 数据绑定使用的点击事件代理
     */
    @Keep
    inner class ClickProxy {

        /**
         * 切换登录的状态
         *
         * @param view 视图
         */
        fun changeState(view: View) {
            // The toggle goes from password login to phone login and back. From REGISTER it always
            // returns to password login, and any other action is left unchanged.
            when (state.action.get()) {
                ActionState.LOGIN_PASSWORD -> {
                    state.action.set(ActionState.LOGIN_PHONE)
                }

                ActionState.LOGIN_PHONE, ActionState.REGISTER -> {
                    state.action.set(ActionState.LOGIN_PASSWORD)
                }

                else -> {
                    // no action needed
                }
            }
        }

        /**
         * 点击忘记密码，重置密码
         *
         * @param view 视图
         */
        fun forgetPassword(view: View) {
            val phone = state.phone.get()
            // The current phone input is passed on, even if it is empty, so the reset screen can
            // start with it.
            ResetPasswordActivity.start(this@LoginActivity, phone)
        }

        /**
         * 获取短信验证码
         *
         * @param view 视图
         */
        fun getSmsCode(view: View) {
            // Nothing is requested when the binding is absent. The image code and UUID are passed
            // unchecked, and the response arrives in the verificationResult observer.
            binding2?.imageVerifyLayout?.let { imageVerifyLayout ->
                val code = imageVerifyLayout.getImageCode()
                val uuid = imageVerifyLayout.getCurrentUUid()
                viewModel.requestVerificationCode(state.phone.get(), code, uuid)
            }
        }

        /**
         * 点击了注册
         *
         * @param view 视图
         */
        fun clickRegister(view: View) {
            // Only the action changes. Submitting through loginOrRegister then takes the signup
            // branch.
            state.action.set(ActionState.REGISTER)
        }

        /**
         * 点击了 ”已阅读并接受“
         *
         * @param view 视图
         */
        fun clickRead(view: View) {
            // This only ticks the box, it never unticks it. loginOrRegister later reads this box
            // to decide whether the agreement dialog is needed.
            binding2?.tvSelectCheckbox?.isChecked = true
        }

        /**
         * 点击了用户协议
         *
         * @param view 视图
         */
        fun clickUserAgreement(view: View) {
            // This opens the same agreement page as the first link in the login agreement dialog.
            WebViewLauncher.open(
                this@LoginActivity,
                "用户协议",
                "/flow/view/service_agreement?device=android&h=1"
            )
        }

        /**
         * 点击了隐私协议
         *
         * @param view 视图
         */
        fun clickPrivacy(view: View) {
            WebViewLauncher.open(
                this@LoginActivity,
                "隐私协议",
                WebUrls.PRIVACY_POLICY
            )
        }

        /**
         * Registers when the current action is REGISTER; otherwise validates the input and logs in,
         * showing the agreement dialog first when the agreement is not checked.
         */
        fun loginOrRegister(view: View) {
            // In REGISTER mode, signup needs a non-null image code from the verification layout.
            // The method returns here in every case, so the login validation below never runs for
            // registration.
            if (state.action.get() == ActionState.REGISTER) {
                showLoading("注册中...")
                binding2?.imageVerifyLayout?.let { imageVerifyLayout ->
                    val code = imageVerifyLayout.getImageCode()
                    if (code == null) {
                        dismissLoading()
                        return
                    }
                    viewModel.signup(
                        state.phone.get(),
                        state.confirmPassword.get(),
                        state.password.get(),
                        code
                    )
                }
                return
            }

            // Login is sent only after the ViewModel accepts the phone and password.
            if (!viewModel.validateLoginInput(state.phone.get(), state.password.get())) {
                // 验证失败
                return
            }

            // When the box is ticked, login is sent directly with agreement set to true. Otherwise
            // the dialog asks for consent and, if the user confirms, sends the login itself.
            if (binding2?.tvSelectCheckbox?.isChecked == true) {
                // 已勾选协议，直接登录
                showLoading("登录中...")
                viewModel.login(
                    binding2?.tvSelectCheckbox?.isChecked == true,
                    state.phone.get(),
                    state.password.get()
                )
            } else {
                // 未勾选协议，显示协议弹窗
                showAgreementDialog()
            }
        }
    }

    /**
     * The tag constant ties together the float's creation, its updates while the keyboard changes,
     * and its removal in onDestroy.
     */
    companion object {
        /** 客服悬浮窗标识 */
        private const val CUSTOMER_SERVICE_TAG = "customer_service"

        /**
         * Open the login screen and pass the fromHxLogin flag.
         *
         * @param context Context used to launch the LoginActivity.
         * @param fromHxLogin Passed to the activity as the "fromHxLogin" extra; `true` shows the kicked-out dialog.
         */
        fun start(context: Context, fromHxLogin: Boolean) {
            // The new Throwable is logged only to capture the caller's stack trace, which shows
            // where the login screen was launched from.
            LogUtils.e("发起登录操作 fromHxLogin = $fromHxLogin", Throwable())
            val starter = Intent(context, LoginActivity::class.java)
            starter.putExtra("fromHxLogin", fromHxLogin)
            // No flags are added to the intent, so the activity starts in the calling task. A
            // non-activity context may need FLAG_ACTIVITY_NEW_TASK for this call to succeed.
            context.startActivity(starter)
        }
    }


}
