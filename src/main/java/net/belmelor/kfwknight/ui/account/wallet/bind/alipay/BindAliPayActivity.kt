/*
 * Shows and submits the user's Alipay payout account. onCreate reads an existing account from the
 * intent extra under ALIPAY_KEY and decides whether it counts as bound. It then fills PageState
 * and sets the switch and button text to match. ClickProxy routes the submit tap: on a bound
 * account it only unlocks editing, otherwise submitBinding validates the input and sends a bind
 * request through AccountRepository. On success the activity sets RESULT_OK and finishes.
 * PageState is assigned in initData2, and createPage dereferences it with state!!, so initData2
 * must run before createPage.
 */
package net.belmelor.kfwknight.ui.account.wallet.bind.alipay

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleObserver
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityBindAlipayBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.net.api.BindAccountApi
import net.belmelor.net.api.GetPayAccountApi

class BindAliPayActivity : AppBindingActivity<ActivityBindAlipayBinding>() {

    private var viewModel: BindAliPayViewModel? = null
    private var state: PageState? = null
    private lateinit var accountRepository: AccountRepository
    private var currentAlipayAccount: GetPayAccountApi.AccountBean? = null
    private var isBoundAccount: Boolean = false

    companion object {
        const val ALIPAY_KEY = "KEY_ALIPAY"
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountRepository = AccountRepository(this)
        // The safe cast yields null when the extra is missing or of another type, which leaves the
        // screen in editable, unbound mode.
        currentAlipayAccount = intent.getSerializableExtra(ALIPAY_KEY) as? GetPayAccountApi.AccountBean
        // Counts as bound only when both id and name are non-empty; an account with an id but a
        // blank name opens as unbound and editable.
        isBoundAccount = currentAlipayAccount != null &&
            !TextUtils.isEmpty(currentAlipayAccount?.id) &&
            !TextUtils.isEmpty(currentAlipayAccount?.name)
        val userInfo = UserSession.getInstance().getUserInfo().value
        if (userInfo != null) {
            state?.userInfo?.set(userInfo)
        }
        initPageState()
        refreshDefaultState()
    }

    /**
     * state!! throws if initData2 has not yet assigned the page state.
     */
    override fun createPage(): PageConfig {
        // binding variable ids: 10 for the page state, 2 for the click proxy
        return PageConfig(
            R.layout.activity_bind_alipay,
            BR.vm,
            state!!
        ).addBindingParam(
            BR.click,
            ClickProxy()
        )
    }

    override fun initData2() {
        state = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(BindAliPayViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun refreshDefaultState() {
        state?.apply {
            // The switch is locked while a bound account is shown and unlocks once ClickProxy
            // clears isBoundAccount.
            switchEnabled.set(!isBoundAccount)
            loading.set(false)
            buttonText.set(if (isBoundAccount) "修改账户" else "设为默认收款方式")
        }
    }

    private fun initPageState() {
        state?.apply {
            accountId.set(currentAlipayAccount?.id ?: "")
            val user = UserSession.getInstance().getUserInfo().value
            // The logged-in user's name is only a default; a non-empty name on the passed account
            // overrides it.
            user?.name?.let { accountName.set(it) }
            if (!TextUtils.isEmpty(currentAlipayAccount?.name)) {
                currentAlipayAccount?.name?.let { accountName.set(it) }
            }
            defaultChecked.set(isBoundAccount)
        }
    }

    private fun submitBinding() {
        // Input is trimmed first, so whitespace-only entries become empty and are rejected below.
        val alipayAccount = state?.accountId?.get()?.trim()?.toString().orEmpty()
        val alipayName = state?.accountName?.get()?.trim()?.toString().orEmpty()

        if (alipayAccount.isEmpty()) { Toaster.show("账号不能为空"); return }
        if (alipayName.isEmpty()) { Toaster.show("真实姓名不能为空"); return }

        currentAlipayAccount?.let {
            // The request is skipped only if the account is also already the default; an unchanged
            // but non-default account is still submitted so it becomes default.
            if (alipayAccount == it.id && alipayName == it.name && it.account_default) {
                Toaster.show("账户无变化，无需重复设置")
                finish()
                return
            }
        }
        val userInfo = UserSession.getInstance().getUserInfo().value
        // Missing user info maps to 0, which fails the positive-id check.
        val userId = userInfo?.userId ?: 0
        if (userId <= 0) { Toaster.show("用户ID无效"); return }

        // The request carries the user id, pay type 2 and the trimmed account and name.
        val req = BindAccountApi.Request().setUser_id(userId).setPay_type(2).setPay_id(alipayAccount).setPay_name(alipayName)
        sendBindRequest(req)
    }

    private fun sendBindRequest(req: BindAccountApi.Request) {
        accountRepository.bindAccount(req) { result ->
            if (result.status.isSuccess) {
                Toaster.show("绑定成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                Toaster.show(result.status.message ?: "绑定失败")
            }
        }
    }

    @Keep
    inner class ClickProxy {
        fun onClickSubmit(view: View) {
            // On a bound account the first tap only switches to edit mode, and a second tap
            // submits.
            if (isBoundAccount) {
                isBoundAccount = false
                refreshDefaultState()
            } else {
                submitBinding()
            }
        }
    }

    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        var userHeadPath = State(configs.userHeadAssetsPath().get())
        var userInfo = State(UserInfo())
        var accountId = State("")
        var accountName = State("")
        var defaultChecked = State(false)
        var switchEnabled = State(true)
        var loading = State(false)
        var buttonText = State("设为默认收款方式")
    }
}
