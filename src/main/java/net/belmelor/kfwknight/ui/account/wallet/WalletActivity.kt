/*
 * Drives the wallet screen: it shows balance and order statistics and routes each button to
 * withdrawal, history, account binding, guarantee deposit or service-fee payment. initData2
 * obtains PageState and WalletViewModel, createPage binds PageState and a ClickProxy to the
 * layout, and onCreate builds the repository, asks the view model to load the wallet and copies
 * each successful result into PageState. The withdraw and service-fee clicks fetch data through
 * AccountRepository. Their callbacks then open the withdrawal screen, the bind-account dialog, or
 * the fee dialog, and the fee dialog leads to InsurePayDialog. The companion binding adapters turn
 * resource ids held in PageState into a background and a text colour.
 */
package net.belmelor.kfwknight.ui.account.wallet

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleObserver
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import kotlin.math.abs
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityWalletBinding
import net.belmelor.kfwknight.dialog.MessageDialog
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.profile.fragment.InsurePayDialog
import net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity
import net.belmelor.kfwknight.ui.account.wallet.bond.GuaranteeFeePaySucceedActivity
import net.belmelor.kfwknight.ui.account.wallet.history.WalletHistoryActivity
import net.belmelor.kfwknight.ui.account.wallet.history.WithdrawHistoryActivity
import net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity
import net.belmelor.kfwknight.ui.guaranteefee.GuaranteeFeePaymentActivity
import net.belmelor.kfwknight.util.AmountFormatter
import net.belmelor.kfwknight.util.DialogUtils
import net.belmelor.net.api.GetMyWalletApi
import net.belmelor.net.api.GetPayAccountApi
import net.belmelor.net.api.GetProductListApi
import result.ApiResult

class WalletActivity : AppBindingActivity<ActivityWalletBinding>() {

    /**
     * Null until initData2 runs; every read below goes through ?. except in createPage.
     */
    private var pageState : PageState? = null
    private var viewModel: WalletViewModel? = null
    private lateinit var accountRepository: AccountRepository
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set by onProductsLoaded and read by showInsurePayDialog; while it is null the pay dialog is
     * not shown.
     */
    private var selectedProduct: GetProductListApi.Response.Product? = null

    /**
     * Example: ["a", "b"] gives "a\nb"; a null list gives an empty string.
     */
    private fun joinLines(list: List<String>?): String {
        if (list == null) return ""
        return list.joinToString("\n")
    }
    /**
     * Only the first product in the list is used. When isInsurance is 1 the fee is treated as
     * already paid today, and a tip is shown instead of the fee dialog.
     */
    private fun onProductsLoaded(response: GetProductListApi.Response) {
        val list = response.data
        if (!list.isNullOrEmpty()) {
            val product = list[0]
            this.selectedProduct = product
            if (response.isInsurance == 1) {
                DialogUtils.showWarningDialog(this, "提示", "今日已缴纳服务费")
            } else {
                showServiceFeeDialog(product)
            }
        } else {
            Toaster.show("产品信息获取失败")
        }
    }

    /**
     * Gets its result from the pay-account response. It returns with no feedback when data, bank
     * or zfb is null, shows the bind dialog when neither account has an id, and otherwise starts
     * WithDrawActivity.
     */
    private fun onPayAccountLoaded(response: GetPayAccountApi.Response) {
        val accounts = response.data ?: return
        val bank = accounts.bank
        val zfb = accounts.zfb

        if (bank == null || zfb == null) return
        // Withdrawing needs at least one bound payout account
        if (bank.id.isNullOrEmpty() && zfb.id.isNullOrEmpty()) {
            showBindAccountDialog()
            return
        }
        val intent = Intent(this, WithDrawActivity::class.java)
        intent.putExtra("key_pay_account", accounts)
        // Before the first wallet load PageState.amount still holds "-", so that string is passed
        // on; "0" is used only when pageState or the value is null.
        val amount = pageState?.amount?.get() ?: "0"
        intent.putExtra("key_amount", amount)
        intent.putExtra("key_tips", joinLines(response.attention))
        startActivity(intent)
    }

    /**
     * Copies the wallet numbers into PageState as strings, so the layout shows them exactly as
     * toString renders them.
     */
    private fun updateWalletState(bean: GetMyWalletApi.WalletBean) {
        pageState?.apply {
            amount.set(bean.amount.toString())
            acceptCount.set(bean.accept_count.toString())
            incomeSum.set(bean.income_sum.toString())
            consumeCount.set(bean.consume_count.toString())
            expenseWallet.set(bean.expense_wallet.toString())

            // A negative credit is the guarantee deposit already paid
            val credit = bean.credit
            // Example: credit -500f shows "已缴纳保证金 : 500.0元" with no icon, white text and the view
            // visible; zero or positive credit restores the unpaid defaults.
            if (credit < 0f) {
                guaranteeText.set("已缴纳保证金 : ${abs(credit)}元")
                guaranteeIcon.set(0)
                guaranteeColor.set(R.color.white)
                guaranteeVisible.set(true)
            } else {
                guaranteeText.set("在线缴纳保证金")
                guaranteeIcon.set(R.drawable.give_cash_back)
                guaranteeColor.set(R.color.qf_green)
                guaranteeVisible.set(false)
            }
        }
    }

    /**
     * A null userId becomes 0, and any id that is not positive is rejected before a request is
     * made.
     */
    private fun loadPayAccount() {
        UserSession.getInstance().getUserInfo().value?.let { userInfo ->
            val userId = userInfo.userId ?: 0
            if (userId > 0) {
                val request = GetPayAccountApi.Request(userId)
                accountRepository.getPayAccount(request) { result ->
                    if (result.status.isSuccess()) {
                        val response = result.response
                        if (response != null) {
                            onPayAccountLoaded(response)
                        } else {
                            Toaster.show("数据为空")
                        }
                    } else {
                        Toaster.show(result.status.message ?: "请求失败")
                    }
                }
            } else {
                Toaster.show("用户ID无效")
            }
        } ?: run {
            Toaster.show("用户信息为空")
        }
    }

    /**
     * Unlike loadPayAccount, this sends the id as a string and rejects only an absent or zero id,
     * so a negative id is still requested.
     */
    private fun loadProducts() {
        UserSession.getInstance().getUserInfo().value?.let { userInfo ->
            val userIdStr = userInfo.userId?.toString() ?: "0"
            if (userIdStr == "0") {
                Toaster.show("用户ID无效")
                // let is inline, so this return leaves loadProducts itself and not only the
                // lambda.
                return
            }
            val request = GetProductListApi.Request(userIdStr)
            accountRepository.getProductList(request) { result ->
                if (result.status.isSuccess()) {
                    val response = result.response
                    if (response != null) {
                        onProductsLoaded(response)
                    } else {
                        Toaster.show("数据为空")
                    }
                } else {
                    Toaster.show(result.status.message ?: "请求失败")
                }
            }
        } ?: run {
            Toaster.show("用户信息为空")
        }
    }

    /**
     * Hiding the cancel button and its divider leaves a single confirm button. With
     * setCancelable(false) that button is the only way to close the dialog.
     */
    private fun showBindAccountDialog() {
        val view = View.inflate(this, R.layout.qf_dialog_warning, null)
        view.findViewById<TextView>(R.id.tv_dialog_title).text = "绑定提示"
        view.findViewById<TextView>(R.id.tv_dialog_msg).text = "请先绑定收款账户"
        view.findViewById<View>(R.id.tv_dialog_cancel).visibility = View.GONE
        view.findViewById<View>(R.id.view_bottom_center_line).visibility = View.GONE
        val confirmBtn = view.findViewById<TextView>(R.id.tv_dialog_sure)
        confirmBtn.text = "确定"

        val dialog = AlertDialog.Builder(this, R.style.alert_dialog)
            .setView(view)
            .setCancelable(false)
            .create()

        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.argb(0, 0, 0, 0)))
            window.setGravity(Gravity.CENTER)
        }

        confirmBtn.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this, BindAccountActivity::class.java))
        }

        // The pay-account callback can arrive after the activity has begun finishing, and showing
        // a dialog on a finishing activity can fail.
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun showInsurePayDialog() {
        // Requires that onProductsLoaded has already stored a product.
        val product = selectedProduct ?: return
        val dialog: InsurePayDialog = InsurePayDialog.newInstance(
            product.productNo,
            product.price,
            product.desc
        )
        dialog.show(supportFragmentManager, "InsurePayDialog")
    }

    private fun showServiceFeeDialog(product: GetProductListApi.Response.Product) {
        // The daily price goes through AmountFormatter; the remaining lines are fixed text.
        val message = "1、本软件使用权，每日【${AmountFormatter.format(product.price)}】元。\n" +
                "2、提供软件客服咨询服务。\n" +
                "3、提供撮合订单信息服务。\n" +
                "4、协助对接保险公司服务 (赠送接单服务保障)"

        MessageDialog.Builder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle("缴纳接单软件服务费")
            .setMessage(message)
            .setMessageGravity(Gravity.START)
            .setConfirm("确认")
            .setCancel("取消")
            .setListener(object : MessageDialog.OnListener {
                // Only confirmation is handled here; it opens the pay dialog for selectedProduct.
                override fun onConfirm(dialog: BaseDialog?, checked: Boolean) {
                    showInsurePayDialog()
                }
            })
            .show()
    }

    /**
     * Must run before createPage, which dereferences pageState with !!. If viewModel is still null
     * when onCreate runs, no wallet load or observer is set up.
     */
    override fun initData2() {
        pageState = getActivityViewModel<PageState>(PageState::class.java)
        viewModel = getActivityViewModel<WalletViewModel>(WalletViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Registers the view model so it receives this activity's lifecycle events; a null
        // viewModel goes in as a null entry.
        return arrayOf<LifecycleObserver?>(viewModel)
    }


    override fun createPage(): PageConfig {
        // pageState!! throws if initData2 has not run first.
        return PageConfig(R.layout.activity_wallet, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    @Keep
    inner class ClickProxy {
        fun clickServiceFee(view: View) {
            loadProducts()
        }

        fun clickIncomeRecord(view: View) {
            val intent = Intent(this@WalletActivity, WalletHistoryActivity::class.java)
            // The same history screen serves both the income and payment buttons, told apart only
            // by this type extra (1 here, 2 below).
            intent.putExtra("type", 1)
            startActivity(intent)
        }

        fun clickPayHistory(view: View) {
            val intent = Intent(this@WalletActivity, WalletHistoryActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }

        fun clickWithdrawRecord(view: View) {
            val intent = Intent(this@WalletActivity, WithdrawHistoryActivity::class.java)
            startActivity(intent)
        }

        fun clickWithdraw(view: View) {
            loadPayAccount()
        }

        fun clickBindCard(view: View) {
            startActivity(Intent(this@WalletActivity, BindAccountActivity::class.java))
        }

        fun clickBond(view: View) {
            // Reads the latest wallet result held by the view model. With no loaded data the
            // credit defaults to 0, which opens the payment screen.
            val credit = viewModel?.wallet?.value?.response
            val amount = credit?.data?.credit ?: 0f

            if (amount < 0f) {
                val intent = Intent(this@WalletActivity, GuaranteeFeePaySucceedActivity::class.java)
                // Example: credit -500.5f is passed as 500, because toInt truncates the fraction.
                intent.putExtra("amount", kotlin.math.abs(amount).toInt())
                startActivity(intent)
            } else {
                val intent = Intent(this@WalletActivity, GuaranteeFeePaymentActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // accountRepository is lateinit, so it must be set here before any click handler calls
        // loadProducts or loadPayAccount.
        accountRepository = AccountRepository(this)
        viewModel?.let { vm ->
            mainHandler.post {
                val info = UserSession.getInstance().getUserInfo().value ?: return@post
                pageState?.userInfo?.set(info)
                val userId = info.userId ?: 0
                // For a missing or non-positive id nothing is loaded, and the fields keep their
                // "-" placeholders.
                if (userId > 0) {
                    vm.loadWallet(userId)
                }
            }

            // Failed results are ignored, so the screen keeps whatever values it last showed.
            vm.wallet.observe(this) { result ->
                if (result.status.isSuccess()) {
                    val response = result.response
                    response?.data?.let { bean ->
                        updateWalletState(bean)
                    }
                }
            }
        }
    }

    /**
     * Holds the observable values bound by the layout. Numbers start as "-" until the first
     * successful load, and the guarantee defaults match the unpaid branch of updateWalletState.
     */
    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        var avatarUrl: State<String?> = State<String?>(configs.userHeadAssetsPath().get())
        var userInfo: State<UserInfo?> = State<UserInfo?>(UserInfo())
        var amount: State<String?> = State<String?>("-")
        var incomeSum: State<String?> = State<String?>("-")
        var acceptCount: State<String?> = State<String?>("-")
        var consumeCount: State<String?> = State<String?>("-")
        var expenseWallet: State<String?> = State<String?>("-")
        var guaranteeText: State<String?> = State<String?>("在线缴纳保证金")
        var guaranteeIcon: State<Int> = State<Int>(R.drawable.give_cash_back)
        var guaranteeColor: State<Int> = State<Int>(R.color.qf_green)
        var guaranteeVisible: State<Boolean> = State<Boolean>(false)
    }

    companion object {

        /**
         * guaranteeIcon uses 0 to mean no background. A resource that cannot be applied also falls
         * back to clearing the background.
         */
        @BindingAdapter("android:background")
        @JvmStatic
        fun setBackground(view: View, resId: Int) {
            try {
                if (resId == 0) {
                    view.setBackgroundResource(0)
                } else {
                    view.setBackgroundResource(resId)
                }
            } catch (t: Exception) {
                view.setBackgroundResource(0)
            }
        }

        @BindingAdapter("android:textColor")
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.M)
        fun setTextColor(textView: TextView, resId: Int) {
            try {
                val colorInt = textView.context.getColor(resId)
                textView.setTextColor(colorInt)
            } catch (t: Exception) {
                textView.setTextColor(Color.BLACK)
            }
        }

    }
}
