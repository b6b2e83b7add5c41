/*
 * Shows the rider's bound payout accounts (zfb and bank), lets the user open a binding page for
 * either one, and returns the chosen account type to the caller. onCreate binds the views, creates
 * the AccountRepository and calls loadPayAccount. The response passes through the static
 * onPayAccountResponse into applyPayAccountData, which redraws both cards and settles
 * selectedAccountType. A card click goes through ClickProxy to checkAlipayBinding or
 * checkBankBinding, which fetch the profile and then either show the warning dialog or start the
 * binding activity; a RESULT_OK from that activity reloads the accounts. The back key and the
 * title-bar back button both finish with selectedAccountType as the result extra.
 */
package net.belmelor.kfwknight.ui.account.wallet.bind

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleObserver

import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.bar.TitleBar
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityBindAccountBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity
import net.belmelor.kfwknight.ui.account.wallet.bind.card.BindCardActivity
import net.belmelor.net.api.GetPayAccountApi
import net.belmelor.net.api.ProfileApi

import result.ApiResult

class BindAccountActivity : AppBindingActivity<ActivityBindAccountBinding>() {
    /**
     * Set only in initData2 through getActivityViewModel and null until then; createPage and the
     * onCreate user copy both depend on it being filled first.
     */
    private var pageState: PageState? = null
    private var viewModel: BindAccountViewModel? = null

    // 仓库
    private lateinit var accountRepository: AccountRepository
    private lateinit var tvAlipay: TextView
    private lateinit var tvBank: TextView
    private lateinit var rlAlipay: RelativeLayout
    private lateinit var rlBank: RelativeLayout
    private lateinit var tvDefaultAccountAlipay: TextView
    private lateinit var tvDefaultAccountBank: TextView
    private lateinit var ivAlipayAdd: ImageView
    private lateinit var ivBankAdd: ImageView
    private lateinit var tvAlipayName: TextView
    private lateinit var tvAlipayId: TextView
    private lateinit var tvBankName: TextView
    private lateinit var tvBankId: TextView

    // 存储从接口获取的收款账号信息
    private var payAccountData: GetPayAccountApi.PayAccountData? = null
    /**
     * Starts as 支付宝, so a back press before any account data arrives returns 支付宝; only
     * applyPayAccountData, updateAlipayView and updateBankView change it afterwards.
     */
    private var selectedAccountType = "支付宝" // 当前选中的账户类型

    /**
     * 加载收款账号信息
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun loadPayAccount() {
        // A request goes out only for a session user with a positive userId; a null user, or a
        // userId that is null or 0, passes a message to Toaster.show and nothing is loaded.
        val userInfo = UserSession.getInstance().userInfo.value
        if (userInfo != null) {
            val userId = userInfo.userId ?: 0
            if (userId > 0) {
                val request = GetPayAccountApi.Request(userId)
                // The callback hands this activity explicitly to the static onPayAccountResponse;
                // every successful load with a non-null payload ends in applyPayAccountData.
                accountRepository.getPayAccount(request) { response ->
                    onPayAccountResponse(
                        this,
                        response
                    )
                }
            } else {
                Toaster.show("用户ID无效")
            }
        } else {
            Toaster.show("用户信息为空")
        }
    }

    /**
     * 处理收款账号响应
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun applyPayAccountData(response: GetPayAccountApi.Response) {
        this.payAccountData = response.data
        // A null data field returns before any view update, so both cards and selectedAccountType
        // keep what the previous load drew, while payAccountData itself is now null.
        if (this.payAccountData == null) {
            return
        }

        // 初始化默认选中账户类型
        this.selectedAccountType = "支付宝" // 默认

        // 更新支付宝界面
        updateAlipayView(this.payAccountData?.zfb)
        // 更新银行卡界面
        updateBankView(this.payAccountData?.bank)

        // 默认选择：如果支付宝存在且有效，选择支付宝；否则如果银行卡存在且有效，选择银行卡
        if (selectedAccountType == "支付宝") {
            // 确保支付宝优先
            val zfb = this.payAccountData?.zfb
            // updateBankView runs after updateAlipayView, so when both accounts are flagged
            // account_default the bank wins and this block is skipped because the value is already
            // 银行卡.
            val bank = this.payAccountData?.bank
            // This block is reached when neither account was flagged default, or only Alipay was.
            // Example: zfb with an empty id and a bank with id, name and khh but account_default
            // false leave the value at 支付宝 after both view updates; zfb then fails this check and
            // the bank passes, so the result becomes 银行卡.
            if (zfb != null && !TextUtils.isEmpty(zfb.id) && !TextUtils.isEmpty(zfb.name)) {
                selectedAccountType = "支付宝"
            } else if (bank != null && !TextUtils.isEmpty(bank.id) && !TextUtils.isEmpty(bank.name) && !TextUtils.isEmpty(
                    bank.khh
                )
            ) {
                // A bank counts as usable only when id, name and khh are all non-empty, the same
                // test updateBankView uses for hasBinding.
                selectedAccountType = "银行卡"
            }
        }
    }

    /**
     * 点击支付宝
     */
    private fun checkAlipayBinding() {
        // Uses the same user checks as loadPayAccount; the binding page is never opened from here,
        // only from onAlipayProfileResponse once the profile arrives.
        val userInfo = UserSession.getInstance().userInfo.value
        if (userInfo != null) {
            val userId = userInfo.userId ?: 0
            if (userId > 0) {
                val request = ProfileApi.Request(userId)
                accountRepository.getProfile(request) { response ->
                    onAlipayProfileResponse(
                        this,
                        response
                    )
                }
            } else {
                Toaster.show("用户ID无效")
            }
        } else {
            Toaster.show("用户信息为空")
        }
    }

    /**
     * 点击银行卡
     */
    private fun checkBankBinding() {
        // Mirrors checkAlipayBinding but routes the profile to onBankProfileResponse, which opens
        // BindCardActivity instead.
        val userInfo = UserSession.getInstance().userInfo.value
        if (userInfo != null) {
            val userId = userInfo.userId ?: 0
            if (userId > 0) {
                val request = ProfileApi.Request(userId)
                accountRepository.getProfile(request) { response ->
                    onBankProfileResponse(
                        this,
                        response
                    )
                }
            } else {
                Toaster.show("用户ID无效")
            }
        } else {
            Toaster.show("用户信息为空")
        }
    }

    /**
     * 返回结果并关闭页面
     */
    private fun finishWithResult() {
        // The extra carries the display string 支付宝 or 银行卡 rather than a code, so a caller reading
        // KEY_RESULT_ACCOUNT has to compare against those exact strings.
        val intent = Intent()
        intent.putExtra(KEY_RESULT_ACCOUNT, selectedAccountType)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 更新支付宝界面
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun updateAlipayView(alipayBean: GetPayAccountApi.AccountBean?) {
        // Alipay counts as bound when id and name are both non-empty. It is drawn selected only
        // when it is also flagged account_default, so a bound but non-default account gets the
        // unselected style, with the add icon hidden and no name or id lines.
        val hasBinding = alipayBean != null && !TextUtils.isEmpty(alipayBean.id) && !TextUtils.isEmpty(
            alipayBean.name
        )
        val isSelected = hasBinding && alipayBean!!.account_default

        // 如果被选中，更新选中账户类型
        if (isSelected) {
            // This only ever sets the value and never clears it, which is why applyPayAccountData
            // resets it to 支付宝 before calling the two view updates.
            selectedAccountType = "支付宝"
        }

        // 文字
        tvAlipay!!.text = "支付宝"
        // 文字颜色
        tvAlipay!!.setTextColor(getColor(if (isSelected) R.color.qf_white else R.color.qf_8a))
        // 图标
        val iconRes = if (isSelected) R.drawable.bind_account_alipay else R.drawable.bind_account_none_alipay
        tvAlipay!!.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        // 背景
        rlAlipay!!.setBackgroundResource(
            if (isSelected) R.drawable.bind_account_alipay_bg else R.drawable.bind_account_alipay_none_bg
        )
        // 默认收款账户标签
        tvDefaultAccountAlipay!!.visibility = if (isSelected) View.VISIBLE else View.GONE
        // 绑定按钮
        ivAlipayAdd!!.visibility = if (hasBinding) View.GONE else View.VISIBLE
        // The name and id lines are visible only on the selected card, and their text is written
        // only then, so a hidden line keeps whatever text it had before.
        tvAlipayName!!.visibility = if (isSelected) View.VISIBLE else View.GONE
        tvAlipayId!!.visibility = if (isSelected) View.VISIBLE else View.GONE

        if (isSelected) {
            // 姓名和账户
            tvAlipayName!!.text = "姓名：" + alipayBean!!.name
            tvAlipayId!!.text = "账户：" + alipayBean.id
        }
    }

    /**
     * 更新银行卡界面
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun updateBankView(bankBean: GetPayAccountApi.AccountBean?) {
        // A bank binding also needs a non-empty khh; once bound, tvBank shows khh in place of the
        // fixed 银行卡 label.
        val hasBinding = bankBean != null && !TextUtils.isEmpty(bankBean.id) && !TextUtils.isEmpty(
            bankBean.name
        ) && !TextUtils.isEmpty(bankBean.khh)
        val isSelected = hasBinding && bankBean!!.account_default

        // 如果被选中，更新选中账户类型
        if (isSelected) {
            selectedAccountType = "银行卡"
        }

        // 文字
        val displayName = if (hasBinding) bankBean!!.khh else "银行卡"
        tvBank!!.text = displayName
        // 文字颜色
        tvBank!!.setTextColor(getColor(if (isSelected) R.color.qf_white else R.color.qf_8a))
        // 图标
        val iconRes = if (isSelected) R.drawable.bind_account_bank else R.drawable.bind_account_none_bank
        tvBank!!.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        // 背景
        rlBank!!.setBackgroundResource(
            if (isSelected) R.drawable.bind_account_bank_bg else R.drawable.bind_account_bank_none_bg
        )
        // 默认收款账户标签
        tvDefaultAccountBank!!.visibility = if (isSelected) View.VISIBLE else View.GONE
        // 绑定按钮
        ivBankAdd!!.visibility = if (hasBinding) View.GONE else View.VISIBLE
        // The visibility rules match the Alipay card: add icon hidden once bound, detail lines and
        // default label shown only when selected.
        tvBankName!!.visibility = if (isSelected) View.VISIBLE else View.GONE
        tvBankId!!.visibility = if (isSelected) View.VISIBLE else View.GONE

        if (isSelected) {
            // 姓名和卡号
            tvBankName!!.text = "姓名：" + bankBean!!.name
            tvBankId!!.text = "银行卡号：" + bankBean.id
        }
    }

    /**
     * 显示非认证骑士提示对话框
     */
    private fun showNotCertifiedDialog() {
        // The dialog is inflated from qf_dialog_warning and setCancelable(false) blocks back
        // presses and outside taps, so the confirm button is the only way to close it.
        val dialog = AlertDialog.Builder(this, R.style.alert_dialog)
        val view = View.inflate(this, R.layout.qf_dialog_warning, null)
        dialog.setView(view)
        dialog.setCancelable(false)
        val d = dialog.create()
        val window = d.window
        if (window != null) {
            // A fully transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(ColorDrawable(Color.argb(0, 0, 0, 0)))
            window.setGravity(Gravity.CENTER)
        }

        val title = view.findViewById<TextView>(R.id.tv_dialog_title)
        title.text = "提示"
        val msg = view.findViewById<TextView>(R.id.tv_dialog_msg)
        msg.text = "您还不是认证骑士，请通过认证后再绑定收款账户"

        val btnY = view.findViewById<TextView>(R.id.tv_dialog_sure)
        val btnN = view.findViewById<TextView>(R.id.tv_dialog_cancel)
        val line = view.findViewById<View>(R.id.view_bottom_center_line)

        // 隐藏取消按钮，只显示确定按钮
        btnN.visibility = View.GONE
        line.visibility = View.GONE
        btnY.text = "确定"

        btnY.setOnClickListener { v: View? -> d.dismiss() }

        // Showing is skipped while the activity is finishing, since the profile response can
        // arrive after the user has already left the page.
        if (!isFinishing) {
            d.show()
        }
    }

    /**
     * 启动绑定支付宝页面
     */
    private fun startAlipayBinding() {
        val intent = Intent(this, BindAliPayActivity::class.java)
        // 传递已有的支付宝数据
        if (payAccountData != null) {
            // The existing zfb is passed along whenever an earlier load set payAccountData; if no
            // load has set it, the intent carries no KEY_ALIPAY extra.
            intent.putExtra("KEY_ALIPAY", payAccountData!!.zfb)
        }
        // The request code routes the result back into onActivityResult, where RESULT_OK triggers
        // a fresh loadPayAccount.
        startActivityForResult(intent, REQUEST_CODE_ALIPAY)
    }

    /**
     * 启动绑定银行卡页面
     */
    private fun startBankCardBinding() {
        val intent = Intent(this, BindCardActivity::class.java)
        // 传递已有的银行卡数据
        if (payAccountData != null) {
            // Like the Alipay path, KEY_BANK_CARD is added only when payAccountData has been set
            // by an earlier load.
            intent.putExtra("KEY_BANK_CARD", payAccountData!!.bank)
        }
        startActivityForResult(intent, REQUEST_CODE_BANK_CARD)
    }

    /**
     * 处理返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed so the caller always gets RESULT_OK with the current selection;
        // other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键，返回结果
            finishWithResult()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The title-bar back button takes the same exit path as the back key.
     */
    override fun onLeftClick(view: TitleBar?) {
        // 标题栏返回按钮，返回结果
        finishWithResult()
    }

    /**
     * The pageState!! here throws unless initData2 has already run; the ClickProxy binding
     * parameter is what connects the layout's clickAlipay and clickBank to this activity.
     */
    override fun createPage(): PageConfig {
        return PageConfig(
            R.layout.activity_bind_account,
            BR.vm,
            pageState!!
        )
            .addBindingParam(BR.click, ClickProxy())
    }

    /**
     * Must run before createPage and getLifecycleObservers, which both read the fields it assigns.
     */
    override fun initData2() {
        // 初始化 PageState 和 ViewModel
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(BindAccountViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Hands the view model over as a lifecycle observer; its onCreate callback is where it
        // builds its own AccountRepository.
        return arrayOf(viewModel)
    }

    /**
     * 点击代理
     */
    @Keep
    inner class ClickProxy {
        /**
         * Clicks go through the companion's static helpers, which call back into the activity's
         * check methods, so every click starts a profile request first.
         */
        fun clickAlipay(view: View) {
            handleAlipayClick(this@BindAccountActivity)
        }

        fun clickBank(view: View) {
            handleBankClick(this@BindAccountActivity)
        }
    }

    /**
     * 页面状态
     */
    class PageState : StateHolder() {
        private val configs: Configs

        var headPath: State<String?>

        var userInfo: State<UserInfo?>

        /**
         * The stored head asset path is read once, at construction; userInfo starts as an empty
         * UserInfo and is replaced in onCreate when a session user exists.
         */
        init {
            this.configs = KeyValueProvider.get(Configs::class.java)
            headPath = State<String?>(configs.userHeadAssetsPath().get())
            userInfo = State<UserInfo?>(UserInfo())
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        // bindViews and the accountRepository assignment must both come before loadPayAccount,
        // because the response path writes to the lateinit views and reading the lateinit
        // repository before it is assigned throws.
        super.onCreate(savedInstanceState)
        // 绑定视图
        bindViews()

        // 初始化仓库
        accountRepository = AccountRepository(this)

        // 从单例获取用户信息并设置到 PageState
        val userInfo = UserSession.getInstance().userInfo.value
        // pageState is checked because only initData2 fills it; if it is still null, the session
        // user is simply not copied.
        if (userInfo != null && pageState != null) {
            pageState!!.userInfo.set(userInfo)
        }

        // 加载收款账号信息
        loadPayAccount()
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, is ignored and leaves the
        // shown accounts unchanged.
        when (requestCode) {
            REQUEST_CODE_ALIPAY -> if (resultCode == RESULT_OK) {
                Toaster.show("支付宝绑定成功")
                loadPayAccount()
            }

            REQUEST_CODE_BANK_CARD -> if (resultCode == RESULT_OK) {
                Toaster.show("银行卡绑定成功")
                loadPayAccount()
            }

            else -> {}
        }
    }

    /**
     * 绑定视图
     */
    private fun bindViews() {
        tvAlipay = findViewById<TextView>(R.id.tv_alipay)
        rlAlipay = findViewById<RelativeLayout>(R.id.rl_alipay)
        tvDefaultAccountAlipay = findViewById<TextView>(R.id.tv_default_account_alipay)
        ivAlipayAdd = findViewById<ImageView>(R.id.iv_alipay_add)
        tvAlipayName = findViewById<TextView>(R.id.tv_alipay_name)
        tvAlipayId = findViewById<TextView>(R.id.tv_alipay_id)
        tvBank = findViewById<TextView>(R.id.tv_bank)
        rlBank = findViewById<RelativeLayout>(R.id.rl_bank)
        tvDefaultAccountBank = findViewById<TextView>(R.id.tv_default_account_bank)
        ivBankAdd = findViewById<ImageView>(R.id.iv_bank_add)
        tvBankName = findViewById<TextView>(R.id.tv_bank_name)
        tvBankId = findViewById<TextView>(R.id.tv_bank_id)
    }

    companion object {
        /**
         * These request codes only tell the two binding results apart in onActivityResult.
         */
        private const val REQUEST_CODE_ALIPAY = 1001
        private const val REQUEST_CODE_BANK_CARD = 1002

        /**
         * Public key under which finishWithResult stores the selected account type for the caller.
         */
        const val KEY_RESULT_ACCOUNT: String = "KEY_RESULT_ACCOUNT"

        @RequiresApi(api = Build.VERSION_CODES.M)
        private fun onPayAccountResponse(activity: BindAccountActivity, response: ApiResult<*>) {
            // On failure the server message is passed on, or 请求失败 when it is null; on success a
            // null payload is reported as 数据为空 and the screen is left as it was.
            if (response.status.isSuccess) {
                val payAccountResponse = response.data as GetPayAccountApi.Response?
                if (payAccountResponse != null) {
                    activity.applyPayAccountData(payAccountResponse)
                } else {
                    Toaster.show("数据为空")
                }
            } else {
                val errorMsg = response.status.message
                Toaster.show(if (errorMsg != null) errorMsg else "请求失败")
            }
        }

        /**
         * 点击支付宝
         */
        fun handleAlipayClick(activity: BindAccountActivity) {
            activity.checkAlipayBinding()
        }

        /**
         * 点击银行卡
         */
        fun handleBankClick(activity: BindAccountActivity) {
            activity.checkBankBinding()
        }

        /**
         * A courierStatus of 0 or 1 shows the dialog, and any other value opens
         * BindAliPayActivity. For example, status 1 shows the dialog and status 2 starts binding;
         * a missing response or profile only produces a message.
         */
        private fun onAlipayProfileResponse(activity: BindAccountActivity, response: ApiResult<*>) {
            if (response.status.isSuccess) {
                val profileResponse = response.data as ProfileApi.Response?
                if (profileResponse != null) {
                    val profile = profileResponse.knightProfile
                    if (profile != null) {
                        val status: Int = profile.courierStatus
                        if (status == 0 || status == 1) {
                            activity.showNotCertifiedDialog()
                        } else {
                            activity.startAlipayBinding()
                        }
                    } else {
                        Toaster.show("骑士信息为空")
                    }
                } else {
                    Toaster.show("数据为空")
                }
            } else {
                val errorMsg = response.status.message
                Toaster.show(if (errorMsg != null) errorMsg else "请求失败")
            }
        }

        /**
         * Uses the same status gate as onAlipayProfileResponse but ends in startBankCardBinding.
         */
        private fun onBankProfileResponse(activity: BindAccountActivity, response: ApiResult<*>) {
            if (response.status.isSuccess) {
                val profileResponse = response.data as ProfileApi.Response?
                if (profileResponse != null) {
                    val profile = profileResponse.knightProfile
                    if (profile != null) {
                        val status: Int = profile.courierStatus
                        if (status == 0 || status == 1) {
                            activity.showNotCertifiedDialog()
                        } else {
                            activity.startBankCardBinding()
                        }
                    } else {
                        Toaster.show("骑士信息为空")
                    }
                } else {
                    Toaster.show("数据为空")
                }
            } else {
                val errorMsg = response.status.message
                Toaster.show(if (errorMsg != null) errorMsg else "请求失败")
            }
        }
    }
}
