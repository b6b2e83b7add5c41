/*
 * Shows the success page after the guarantee fee is paid. It reads the amount and tips_content
 * extras sent by GuaranteeFeePaymentActivity and copies the current UserSession user into
 * PageState. It then fetches the courier deposit description and rewrites depositInfoText from it,
 * with each entry followed by a blank line. initData2 has to run before createPage and before the
 * state writes in onCreate, because pageState is resolved there; without it the safe calls drop
 * those writes without notice.
 */
package net.belmelor.kfwknight.ui.account.wallet.bond

import android.os.Bundle

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver

import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityGuaranteefeepaysuccessBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.net.api.CourierDepositApi

/**
 * 个人中心-我的钱包-保证金-保证金支付成功
 */
class GuaranteeFeePaySucceedActivity :
    AppBindingActivity<ActivityGuaranteefeepaysuccessBinding>() {

    private var viewModel: GuaranteeFeePaySucceedViewModel? = null
    private var pageState: PageState? = null

    private var amount = 0
    private var tipsContent = ""
    private lateinit var accountRepository: AccountRepository

    override fun createPage(): PageConfig {
        // Throws if initData2 has not yet assigned pageState.
        return PageConfig(R.layout.activity_guaranteefeepaysuccess, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(GuaranteeFeePaySucceedViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Registering the view model lets its onCreate build its repository; the array holds null
        // if initData2 has not run.
        return arrayOf(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, which is shown as "0元".
        amount = intent.getIntExtra("amount", 0)
        tipsContent = intent.getStringExtra("tips_content") ?: ""
        pageState?.amountText?.set("$amount" + "元")
        pageState?.tipsText?.set(tipsContent)

        UserSession.getInstance().userInfo.value?.let { userInfo ->
            pageState?.userInfoState?.set(userInfo)
        }

        // Must be assigned before requestDepositInfo, which reads this lateinit field.
        accountRepository = AccountRepository(this@GuaranteeFeePaySucceedActivity)

        requestDepositInfo()
    }




    /**
     *  请求保证金充值说明
     */
    private fun requestDepositInfo() {
        val request = CourierDepositApi.Request()
        accountRepository.requestCourierDeposit(request) { result ->
            if (result.status.isSuccess) {
                // A failed request or null data returns without touching depositInfoText.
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
            if (response?.infos != null) {
                setDepositContent(response.infos)
            }
        }
    }

    private fun setDepositContent(depositInfo: List<CourierDepositApi.Response.DepositInfo>) {
        val sb = StringBuilder()

        // Example: contents A and B give "A\n\nB\n\n"; an empty list gives an empty string.
        depositInfo.forEach {
            sb.append(it.content)
            sb.append("\n")
            sb.append("\n")
        }

        pageState?.depositInfoText?.set(sb.toString())
    }


    @Keep
    inner class ClickProxy {


    }


    class PageState : StateHolder() {

        /**
         * Read when the state holder is created, so userHeadPath takes the path value only once.
         */
        private val configs = KeyValueProvider.get(Configs::class.java)

        //用户头像
        var userHeadPath = State(configs.userHeadAssetsPath().get())

        //用户信息
        var userInfoState = State(UserInfo())

        var amountText = State<String>("")

        var tipsText = State<String>("")

        var depositInfoText = State<String>("")
    }

}
