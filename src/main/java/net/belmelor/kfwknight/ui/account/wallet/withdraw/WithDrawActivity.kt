/*
 * Lets the user request a withdrawal of at least a fixed minimum and at most the available balance
 * passed in by the caller. onCreate reads the account data, balance and tips from the launching
 * Intent, shows the balance, picks which bound account to display, and installs a watcher that
 * caps the typed amount. The data-binding ClickProxy handles the bind and submit buttons. Submit
 * validates the text, sets the withdrawing flag and hands off to doSubmitWithdraw, which clears
 * the flag on every failure path and closes the page on success. Coming back from the bind screen
 * updates the shown payment method from the result Intent.
 */
package net.belmelor.kfwknight.ui.account.wallet.withdraw

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver

import com.blankj.utilcode.util.LogUtils
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.http.EasyHttp
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityWithdrawBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity
import net.belmelor.net.api.GetPayAccountApi
import net.belmelor.net.api.WithdrawApi
import net.belmelor.net.model.HttpData

import com.hjq.http.listener.OnHttpListener

/**
 * 提现页面
 *
 * 展示可提现金额、已绑定的收款账户信息，以及提现金额输入与提交功能。
 * 可跳转 [BindAccountActivity] 绑定收款账户。
 * 通过 Intent Extra 传入支付账户数据、可提现金额和提现提示文本。
 *
 * @see BindAccountActivity 绑定账户页面
 * @see WithdrawApi 提现申请 API
 * @see GetPayAccountApi 获取支付账户 API
 */
class WithDrawActivity : AppBindingActivity<ActivityWithdrawBinding>() {

    /**
     * 页面状态，持有当前用户信息
     */
    class PageState : StateHolder() {
        /**
         * Starts as an empty UserInfo; onCreate replaces it with the session user when one exists.
         */
        var userState: State<UserInfo?> = State(UserInfo())
    }

    /**
     * 事件点击类
     */
    @Keep
    inner class ClickProxy {
        fun startBind(view: View) {
            val intent = Intent(this@WithDrawActivity, BindAccountActivity::class.java)
            // The request code lets onActivityResult pick out this screen's result from any
            // others.
            startActivityForResult(intent, REQUEST_BIND_ACCOUNT)
        }

        fun withdraw(view: View) {
            // Stops a second tap while a request is in flight. The flag is cleared only on an
            // invalid user or a failed request; on success the page finishes instead.
            if (withdrawing) return
            val edAccount = findViewById<EditText>(R.id.ed_account)
            val amountStr = if (edAccount != null) edAccount.getText()?.toString() ?: "" else ""
            if (TextUtils.isEmpty(amountStr)) {
                Toaster.show("请输入提现金额")
                return
            }
            try {
                // Text such as "abc" or "." makes toFloat throw NumberFormatException, which is
                // caught below. "12.5" is rejected as below 30, while exactly 30 passes because
                // only amounts below minAmount are refused.
                val amount: Float = amountStr.toFloat()
                if (amount < minAmount) {
                    Toaster.show("提现金额必须大于" + minAmount + "元")
                    return
                }
                withdrawing = true
                doSubmitWithdraw(amount)
            } catch (e: NumberFormatException) {
                Toaster.show("请输入有效的金额")
            }
        }
    }

    /**
     * 初始化视图模型
     */
    override fun initData2() {
        // createPage dereferences pageState with !!, so this assignment must happen before the
        // page is created.
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(WithDrawViewModel::class.java)
    }

    /**
     * 返回绑定当前页面的生命周期[ViewModel]
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> =
        arrayOf<LifecycleObserver?>(viewModel)

    /**
     * 返回[PageConfig]
     * 包含布局、页面状态变量及点击代理变量（数字为 data binding 变量 id）
     */
    override fun createPage(): PageConfig {
        return PageConfig(R.layout.activity_withdraw, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    /** 当前对象持有的[ViewModel] */
    private var viewModel: WithDrawViewModel? = null

    /** 页面共享状态对象，持有 View 数据 */
    private var pageState: PageState? = null

    /** 支付账户数据，从 Intent Extra 中获取 */
    private var payAccountData: GetPayAccountApi.PayAccountData? = null

    /** 可提现金额，从 Intent Extra 中获取 */
    private var amount = "0"

    /** 最小提现金额（元） */
    private val minAmount = 30f

    /** 防重复提交标志 */
    private var withdrawing = false

    /**
     * The EXTRA_ keys are the contract with callers that launch this page and with the bind
     * screen's result Intent.
     */
    companion object {
        /** 支付账户 Extra 键名 */
        const val EXTRA_PAY_ACCOUNT = "key_pay_account"
        /** 可提现金额 Extra 键名 */
        const val EXTRA_AMOUNT = "key_amount"
        /** 提现提示文本 Extra 键名 */
        const val EXTRA_TIPS = "key_tips"
        /** 绑定账户请求码 */
        private const val REQUEST_BIND_ACCOUNT = 256
        /** 绑定页面返回的账户类型键名 */
        const val EXTRA_RESULT_ACCOUNT = "KEY_RESULT_ACCOUNT"
    }

    /**
     * 显示当前选择的收款方式
     *
     * @param account 收款方式描述文本
     */
    private fun showPayMethod(account: String?) {
        val tvPayId = findViewById<TextView>(R.id.tv_pay_id)
        if (tvPayId != null) {
            tvPayId.setText(account)
            // Only the two listed labels get an icon. Any other text, such as 微信, gets icon 0,
            // which skips setCompoundDrawables, so the label keeps whatever drawable was already
            // on the view.
            val icon = when (account) {
                "银行卡" -> R.drawable.bind_bank
                "支付宝" -> R.drawable.alipay
                else -> 0
            }
            if (icon != 0) {
                tvPayId.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            }
        }
    }

    /** 显示可提现金额 */
    private fun showAvailableAmount() {
        // The span starts at index 6, right after the five-character label and its space, so only
        // the number and 元 are coloured; for amount "120.5" the coloured part is "120.5元".
        val s = "可提现金额 $amount" + "元"
        val style = SpannableString.valueOf(s)
        style.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.qf_orange)),
            6, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tvShipExpense = findViewById<TextView>(R.id.tv_ship_expense)
        if (tvShipExpense != null) {
            tvShipExpense.setText(style)
        }
    }

    /**
     * 执行提现申请提交
     *
     * 向 [WithdrawApi] 提交提现请求，成功后 Toast 提示并关闭页面。
     *
     * @param withdrawAmount 提现金额
     */
    private fun doSubmitWithdraw(withdrawAmount: Float) {
        val userInfo = UserSession.getInstance().getUserInfo().value
        val userId = userInfo?.userId ?: 0
        // This repeats the session check done elsewhere; it resets withdrawing so the button works
        // again after the message.
        if (userId <= 0) {
            Toaster.show("用户信息无效")
            withdrawing = false
            return
        }
        showLoading("处理中...")
        EasyHttp.post(this)
            .api(WithdrawApi.Request(userId, withdrawAmount))
            .request(object : OnHttpListener<HttpData<WithdrawApi.Response?>> {
                override fun onSucceed(result: HttpData<WithdrawApi.Response?>) {
                    // The response body is not read; any successful callback counts as an accepted
                    // request.
                    dismissLoading() // 隐藏 Loading
                    Toaster.show("已提交申请")
                    finish()
                }

                override fun onFail(e: Exception?) {
                    dismissLoading()
                    val msg = e?.message ?: "提现申请失败，请重试"
                    Toaster.show(msg)
                    // Clearing the flag here is what lets the user tap submit again after a failed
                    // request.
                    withdrawing = false
                }
            })
    }

    /** 选择默认收款方式并显示 */
    private fun selectDefaultPayMethod() {
        // Copied into a local val so the null check stays valid for the rest of the method.
        val pd = payAccountData
        if (pd == null) {
            LogUtils.e("payAccountData is null ... ")
            return
        }
        // 优先级：支付宝默认 > 银行卡默认 > 微信默认 > 第一个可用的非空账户
        if (pd.zfb != null && !TextUtils.isEmpty(pd.zfb!!.id) && pd.zfb!!.account_default) {
            showPayMethod("支付宝")
            return
        }
        if (pd.bank != null && !TextUtils.isEmpty(pd.bank!!.id) && pd.bank!!.account_default) {
            showPayMethod("银行卡")
            return
        }
        if (pd.wx != null && !TextUtils.isEmpty(pd.wx!!.id) && pd.wx!!.account_default) {
            showPayMethod("微信")
            return
        }
        // 没有默认账户，按优先级选第一个已绑定的
        if (pd.zfb != null && !TextUtils.isEmpty(pd.zfb!!.id)) {
            showPayMethod("支付宝")
        } else if (pd.bank != null && !TextUtils.isEmpty(pd.bank!!.id)) {
            showPayMethod("银行卡")
        } else if (pd.wx != null && !TextUtils.isEmpty(pd.wx!!.id)) {
            showPayMethod("微信")
        } else {
            // With no bound account, the label asks the user to bind one and any earlier icon is
            // cleared.
            val tvPayId = findViewById<TextView>(R.id.tv_pay_id)
            if (tvPayId != null) {
                tvPayId.setText("请绑定账户")
                tvPayId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    /**
     * 读取传入参数并初始化页面显示
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 读取 Intent Extra
        payAccountData = intent.getSerializableExtra(EXTRA_PAY_ACCOUNT) as? GetPayAccountApi.PayAccountData
        // Without the extra the balance is "0", so the watcher caps any positive input at 0.0.
        amount = intent.getStringExtra(EXTRA_AMOUNT) ?: "0"

        // 更新用户信息到 pageState
        val userInfo = UserSession.getInstance().getUserInfo().value
        if (userInfo != null && pageState != null) {
            pageState!!.userState.set(userInfo)
        }

        showAvailableAmount()
        selectDefaultPayMethod()

        // 动态设置提现提示文本
        val tips = intent.getStringExtra(EXTRA_TIPS)
        // Empty or missing tips leave the layout's own text in place.
        if (tips != null && !TextUtils.isEmpty(tips)) {
            val tvWithdrawTips = findViewById<TextView>(R.id.tv_withdraw_tips)
            if (tvWithdrawTips != null) {
                tvWithdrawTips.setText(tips)
            }
        }

        val edAccount = findViewById<EditText>(R.id.ed_account)
        if (edAccount != null) {
            // minAmount is a Float, so the hint reads 30.0; the same applies to the message in
            // withdraw.
            edAccount.setHint("请输入大于" + minAmount + "的金额")
            edAccount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // If the balance is "100" and the user types "150", the text becomes "100.0" and
                // the cursor moves to the end. setText fires this watcher again, but 100.0 is not
                // greater than 100, so it stops there. A non-numeric balance or input throws,
                // which is caught and printed, and then nothing is capped.
                override fun afterTextChanged(s: Editable?) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        try {
                            val inputAmount: Float = s.toString().toFloat()
                            val maxAmount: Float = amount.toFloat()
                            if (inputAmount > maxAmount) {
                                edAccount.setText(maxAmount.toString())
                                edAccount.setSelection(edAccount.getText().length)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    /**
     * 处理 startActivityForResult 返回结果（从绑定页面返回）
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with a non-empty account string changes the shown method;
        // cancelling the bind screen leaves the current label.
        if (requestCode == REQUEST_BIND_ACCOUNT && resultCode == RESULT_OK && data != null) {
            val result = data.getStringExtra(EXTRA_RESULT_ACCOUNT)
            if (!TextUtils.isEmpty(result) && result != null) {
                showPayMethod(result)
            }
        }
    }
}
