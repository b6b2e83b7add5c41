/*
 * Runs the guarantee fee payment screen. It loads the deposit amount and description, lets the
 * user choose WeChat or Alipay, and requests a charge from the server, which it then hands to
 * ActivityResultRegistry. Data flows from requestDepositInfo into amount and PageState, then from
 * clickPay through requestPay and startPay to payCallback. The showLoading call in requestPay is
 * matched by hideLoading when the request fails and in every payCallback outcome. On success the
 * amount and the description text go to GuaranteeFeePaySucceedActivity, and this screen finishes.
 */
package net.belmelor.kfwknight.ui.account.wallet.bond

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver

import com.blankj.utilcode.util.LogUtils
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.coding.me.pay.pingpp.PayParams
import com.coding.me.pay.pingpp.PingPPPayInfo
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State

import payment.ActivityResultCallback
import payment.ActivityResultRegistry

import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityGuaranteefeepaymentBinding
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.util.BrowserUtils
import net.belmelor.net.api.AddPayApi
import net.belmelor.net.api.CourierDepositApi

import org.greenrobot.eventbus.EventBus

/**
 * 个人中心-我的钱包-保证金-保证金充值
 */
class GuaranteeFeePaymentActivity :
    AppBindingActivity<ActivityGuaranteefeepaymentBinding>() {

    private var viewModel: GuaranteeFeePaymentViewModel? = null
    private var pageState: PageState? = null
    /**
     * Whole-unit amount derived from depositAmount. It stays 0 until a positive depositAmount
     * arrives, and it is the value the success screen receives.
     */
    private var amount: Int = 0
    private lateinit var accountRepository: AccountRepository


    override fun createPage(): PageConfig {
        // pageState!! requires initData2 to have run first.
        return PageConfig(R.layout.activity_guaranteefeepayment, 10, pageState!!)
            .addBindingParam(2, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(GuaranteeFeePaymentViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserSession.getInstance().userInfo.value?.let { userInfo ->
            pageState?.userInfoState?.set(userInfo)
        }

        accountRepository = AccountRepository(this@GuaranteeFeePaymentActivity)

        requestDepositInfo()
    }

    /**
     *  请求保证金充值说明
     */
    private fun requestDepositInfo() {
        val request = CourierDepositApi.Request()
        accountRepository.requestCourierDeposit(request) { result ->
            if (result.status.isSuccess) {
                // If the request fails or the data is null, nothing is set: amount stays 0 and
                // both texts stay empty.
                val response: CourierDepositApi.Response = result.data as CourierDepositApi.Response? ?: return@requestCourierDeposit
                handleDepositResponse(response)
            }
        }
    }

    /**
     *  处理保证金充值说明
     */
    private fun handleDepositResponse(response: CourierDepositApi.Response) {
        response?.let {
            // The infos are used only when depositAmount is positive. Integer division applies: a
            // depositAmount of 19999 gives 199 and the text "199元".
            if (response.depositAmount > 0) {
                amount = response.depositAmount / 100
                pageState?.amountText?.set("$amount" + "元")

                // Entries are joined here with a single newline; the success screen builds its own
                // text with blank lines.
                pageState?.depositInfoText?.set(getDepositContent(response.infos))
            }
        }
    }

    private fun getDepositContent(depositInfo: List<CourierDepositApi.Response.DepositInfo>?): String {
        // Null infos give an empty string, so the text is still updated.
        if (depositInfo == null) {
            return ""
        }

        val sb = StringBuilder()

        depositInfo.forEach {
            sb.append(it.content)
            sb.append("\n")
        }

        return sb.toString()
    }

    @Keep
    inner class ClickProxy {

        /**
         * true selects WeChat (0) and false selects Alipay (1).
         */
        private fun setSelectStatus(isSelect: Boolean) {
            pageState?.payChannel?.set(if (isSelect) 0 else 1)
        }

        // type: 0 微信，1 支付宝
        fun clickAliPay(view: View) {
            pageState?.payChannel?.let {
                // Already on Alipay, so nothing changes.
                if (it?.get() == 1) return
            }
            setSelectStatus(false)
        }

        fun clickWxPay(view: View) {
            pageState?.payChannel?.get()?.let {
                if (it == 0) return
            }
            setSelectStatus(true)
        }

        fun clickPay(view: View) {
            // A null state falls back to 0, and any value other than 1 is treated as WeChat.
            val payType = pageState?.payChannel?.get() ?: 0

            val payChannel = if (payType == 1) "alipay" else "wx"

            if ("wx" == payChannel) {
                // Both app checks return before any request, so no loading indicator is shown.
                if (!BrowserUtils.isWeChatInstalled(activity)) {
                    Toaster.show("微信未安装，请到应用商店下载安装")
                    return
                }
            }

            if ("alipay" == payChannel) {
                if (!BrowserUtils.isAliPayInstalled(activity)) {
                    Toaster.show("支付宝未安装，请到应用商店下载安装")
                    return
                }
            }

            requestPay(payChannel)
        }
    }

    /**
     * Receives the outcome of startPay; each branch hides the loading indicator shown in
     * requestPay.
     */
    val payCallback: ActivityResultCallback =
        object : ActivityResultCallback {
            override fun onSuccess() {
                dismissLoading()
                EventBus.getDefault().post(MessageEvent(16))
                val intent = Intent(activity, GuaranteeFeePaySucceedActivity::class.java)
                intent.putExtra("amount", amount)
                intent.putExtra("tips_content", pageState?.depositInfoText?.get() ?: "")
                // Uses request code 2; finishing right after the launch removes this screen from
                // the back stack.
                startActivityForResult(intent, 2)
                finish()
            }

            override fun onFailed(code: Int, message: String?) {
                dismissLoading()
                Toaster.showShort("支付失败，请重试：$message")
            }

            override fun cancel() {
                dismissLoading()
                Toaster.showShort("取消支付")
            }
        }

    /**
     * 请求获取支付接口凭据
     */
    private fun requestPay(payType: String) {
        // payType is "wx" or "alipay", as chosen in clickPay.
        val request = AddPayApi.Request(payType)
        showLoading("支付中")

        accountRepository.requestAddPay(request) { result ->
            if (result.status.isSuccess) {
                val response: AddPayApi.Response? = result.data as AddPayApi.Response?
                if (response != null) startPay(response) else dismissLoading()
            } else {
                dismissLoading()
                Toaster.show("支付请求失败：${result.status.message}")
            }
        }
    }

    /**
     *  开始调用支付
     */
    private fun startPay(response: AddPayApi.Response) {
        response.charge.let { charge ->
            LogUtils.d("charge = $charge")
            // The charge is wrapped in PingPPPayInfo and paid with the shared PayParams instance;
            // the outcome comes back through payCallback.
            ActivityResultRegistry.of(this)
                .setCallback(payCallback)
                .pay(PayParams.getInstance(), PingPPPayInfo(charge))
        }
    }

    class PageState : StateHolder() {

        private val configs = KeyValueProvider.get(Configs::class.java)

        //用户头像
        var userHeadPath = State(configs.userHeadAssetsPath().get())

        //用户信息
        var userInfoState = State(UserInfo())


        //  0=微信支付,1=支付宝支付
        var payChannel: State<Int> = State(0)

        var amountText = State<String>("")

        var depositInfoText = State<String>("")
    }

}
