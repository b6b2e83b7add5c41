/*
 * Collects and submits a bank card payout account for the signed-in user. An optional AccountBean
 * passed in the intent pre-fills the form and sets the `complete` flag. That flag decides whether
 * the screen opens read-only or editable. PageState holds observable fields that the layout binds
 * to, and the pickers and the user-info observer write into those fields. A list of bank names is
 * loaded in the background and feeds the bank picker. Submit either unlocks editing or validates
 * the fields and sends a bind request, and on success the screen returns RESULT_OK and closes.
 */
package net.belmelor.kfwknight.ui.account.wallet.bind.card

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleObserver
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityBindCardBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.net.api.BankListApi
import net.belmelor.net.api.BindAccountApi
import net.belmelor.net.api.GetPayAccountApi
import result.ApiResult

/**
 * 绑定银行卡
 */
class BindCardActivity : AppBindingActivity<ActivityBindCardBinding>() {
    /**
     * Null until initData2 assigns it, so every use goes through a safe call except createPage.
     */
    private var pageState: PageState? = null
    private var viewModel: BindCardViewModel? = null
    private lateinit var accountRepository: AccountRepository
    private var account: GetPayAccountApi.AccountBean? = null
    /**
     * True only when the screen opens with a fully filled card. The first submit press clears it
     * to switch into edit mode.
     */
    private var complete: Boolean = false
    /**
     * Stays null until a successful bank-list response arrives, so the bank picker shows nothing
     * before then.
     */
    private var bankList: List<String>? = null

    //------------------------------------------------------------------------------
    class PageState : StateHolder() {
        /**
         * Read once when the holder is created, and only used to seed headPath.
         */
        private val configs: Configs = KeyValueProvider.get<Configs>(Configs::class.java)
        var headPath: State<String> = State(configs.userHeadAssetsPath().get())
        var userInfo: State<UserInfo?> = State<UserInfo?>(UserInfo())
        var bankCardId: State<String> = State("")
        var cardHolderName: State<String> = State("")
        var bankName: State<String> = State("")
        var bankAddress: State<String> = State("")
        /**
         * Set only in fillAccountState from the value computed in onCreate.
         */
        var complete: State<Boolean> = State(false)
        var idEditable: State<Boolean> = State(true)
        var nameEditable: State<Boolean> = State(true)
        var bankNameEditable: State<Boolean> = State(true)
        var addressEditable: State<Boolean> = State(true)
        /**
         * Matches the text refreshActionState uses when `complete` is false.
         */
        var submitButtonText: State<String> = State("设为默认收款方式")
    }

    //------------------------------------------------------------------------------
    @Keep
    inner class ClickProxy {

        fun onAddressClick(view: View) {
            showAddressPicker()
        }

        fun onBankClick(view: View) {
            showBankPicker()
        }

        @RequiresApi(Build.VERSION_CODES.M)
        fun onClickSubmit(view: View) {
            // In read-only mode a press only unlocks the form, and the next press validates and
            // submits.
            if (complete) {
                complete = false
                refreshActionState()
            } else {
                validateAndBind()
            }
        }
    }

    /**
     * Dereferences pageState with `!!`, so initData2 must already have assigned it.
     */
    override fun createPage(): PageConfig {
        // 数据绑定变量：vm 为页面状态，click 为点击代理
        return PageConfig(R.layout.activity_bind_card, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 repository
        accountRepository = AccountRepository(this)

        // 设置银行卡数据
        account =
            intent.getSerializableExtra(EXTRA_BANK_CARD) as? GetPayAccountApi.AccountBean
        // Example: id "1", name "x", address "a", khh "b" gives true. A null account or any one
        // empty field gives false and opens an editable form.
        complete =
            account != null && !TextUtils.isEmpty(account?.id) && !TextUtils.isEmpty(account?.name) &&
                    !TextUtils.isEmpty(account?.address) && !TextUtils.isEmpty(account?.khh)

        // 设置用户信息
        val userInfo = UserSession.getInstance().userInfoLiveData.value
        // When the session has no value yet, the blank UserInfo from PageState is kept.
        if (userInfo != null) {
            pageState?.userInfo?.set(userInfo)
        }

        // 初始化 PageState 数据
        fillAccountState()
        // Must run after `complete` is computed, because it derives the visibility toggles and
        // button text from it.
        refreshActionState()

        loadBankList()

        // LiveData delivers its current value once the activity is started. From then on, a
        // non-empty session name is written into cardHolderName, unless the account carries its own
        // name.
        UserSession.getInstance().userInfoLiveData.observe(this) { updatedUserInfo ->
            handleUserInfo(updatedUserInfo)
        }
    }

    /**
     * Resolves both objects at activity scope, so the same instances survive recreation.
     * createPage and onCreate rely on them being set here.
     */
    override fun initData2() {
        pageState = getActivityViewModel<PageState>(PageState::class.java)
        viewModel = getActivityViewModel(BindCardViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Holds null if viewModel was never resolved.
        return arrayOf(viewModel)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun refreshActionState() {
        pageState?.let {
            it.idEditable.set(!complete)
            it.nameEditable.set(!complete)
            it.bankNameEditable.set(!complete)
            it.addressEditable.set(!complete)
            // Both texts must stay in step with the default in PageState.submitButtonText.
            it.submitButtonText.set(if (complete) "修改账户" else "设为默认收款方式")
        }
    }

    private fun fillAccountState() {
        pageState?.let {
            it.bankCardId.set(account?.id ?: "")
            it.bankName.set(account?.khh ?: "")
            it.bankAddress.set(account?.address ?: "")
            // 优先使用 account 中的 name，如果没有则尝试从 userInfo 获取
            val userInfo = UserSession.getInstance().userInfoLiveData.value

            // 使用userInfo.name或account.name作为姓名
            if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
                // The session name is applied first. The check below overwrites it whenever the
                // account carries its own name.
                userInfo.name?.let { name -> it.cardHolderName.set(name) }
                Toaster.show("设置用户姓名: ${userInfo.name}")
            } else {
                Toaster.show("用户信息为空或姓名为空")
            }
            // Example: session name "a" and account name "b" leave "b". If the account name is
            // empty, "a" stays.
            if (!TextUtils.isEmpty(account?.name)) {
                it.cardHolderName.set(account?.name ?: "")
                Toaster.show("设置银行卡姓名: ${account?.name}")
            }
            it.complete.set(complete)
            Toaster.show("银行卡数据: ${account?.name}, 用户姓名: ${userInfo?.name}")
        }
    }

    private fun showAddressPicker() {
        AddressDialog.Builder(this)
            .setTitle("请选择")
            .setOnAddressSelectedListener(object : AddressDialog.AddressSelectListener {
                override fun onAddressSelected(
                    dialog: BaseDialog,
                    province: String,
                    city: String,
                    area: String
                ) {
                    // Example: province "P", city "C" and area "" give "P,C". With area "A" the
                    // result is "P,C,A".
                    val address = if (!TextUtils.isEmpty(area)) {
                        "$province,$city,$area"
                    } else {
                        "$province,$city"
                    }
                    pageState?.bankAddress?.set(address)
                }

                override fun onCancel(dialog: BaseDialog) {
                }
            })
            .show()
    }

    private fun showBankPicker() {
        // A null list and an empty list both end with the same toast and no dialog.
        val names = bankList ?: run {
            Toaster.show("银行列表为空")
            return
        }
        if (names.isEmpty()) {
            Toaster.show("银行列表为空")
            return
        }
        val displayed = names.toTypedArray()
        val currentBank = pageState?.bankName?.get() ?: ""
        // If the current branch is empty or not in the list, the picker starts at the first entry.
        var currentIndex = displayed.indexOf(currentBank)
        if (currentIndex < 0) {
            currentIndex = 0
        }

        val pickerView = View.inflate(this, R.layout.dialog_item_picker, null)
        val picker = pickerView.findViewById<MyNumberPicker>(R.id.number_picker)
        picker.applyDivider(resources.getColor(R.color.qf_green), resources.getDimensionPixelSize(R.dimen.dp_0_5))
        picker.setDisplayedValues(displayed)
        picker.minValue = 0
        // With three names the picker range is 0..2, so `displayed[picker.value]` always stays in
        // bounds.
        picker.maxValue = displayed.size - 1
        picker.value = currentIndex

        val dialog = AlertDialog.Builder(this)
            .setView(pickerView)
            .create()
        pickerView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { v -> dialog.dismiss() }
        pickerView.findViewById<TextView>(R.id.tv_submit).setOnClickListener { v ->
            val selected = displayed[picker.value]
            pageState?.bankName?.set(selected)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun loadBankList() {
        val request = BankListApi.Request()
        accountRepository.requestBankList(request) { result -> handleBankList(result) }
    }

    private fun handleBankList(result: ApiResult<BankListApi.Response>) {
        if (result.status.isSuccess) {
            val response = result.data
            if (response != null) {
                // A null `data` is stored as is, and showBankPicker treats it like an empty list.
                bankList = response.data
                if (bankList.isNullOrEmpty()) {
                    Toaster.show("获取银行列表失败")
                }
            } else {
                Toaster.show("银行列表数据为空")
            }
        } else {
            Toaster.show(
                result.status.message ?: "获取银行列表失败"
            )
        }
    }

    private fun bindAccount(request: BindAccountApi.Request) {
        accountRepository.requestBindAccount(request) { result -> handleBindResult(result) }
    }

    private fun handleBindResult(result: ApiResult<Any>) {
        if (result.status.isSuccess) {
            Toaster.show("绑定成功")
            // Tells the caller the account changed before the screen closes.
            setResult(RESULT_OK)
            finish()
        } else {
            Toaster.show(
                result.status.message ?: "绑定失败"
            )
        }
    }

    private fun validateAndBind() {
        val state = pageState
        // Values are trimmed, so input made only of whitespace counts as empty and fails the
        // checks below.
        val bankId = state?.bankCardId?.get()?.trim() ?: ""
        val name = state?.cardHolderName?.get()?.trim() ?: ""
        val bankBranch = state?.bankName?.get()?.trim() ?: ""
        val address = state?.bankAddress?.get()?.trim() ?: ""

        if (bankId.isEmpty()) {
            Toaster.show("银行卡号不能为空")
            return
        }
        if (name.isEmpty()) {
            Toaster.show("持卡人姓名不能为空")
            return
        }
        if (bankBranch.isEmpty()) {
            Toaster.show("开户行不能为空")
            return
        }
        if (address.isEmpty()) {
            Toaster.show("开户行地址不能为空")
            return
        }

        // Compares the trimmed input with the raw account fields. An account name of "x " with
        // input "x" counts as a change, and the request is sent.
        val current = account
        if (current != null && bankId == current.id && name == current.name && bankBranch == current.khh &&
            address == current.address && current.account_default
        ) {
            Toaster.show("账户无变化，无需重复设置")
            // Closes without a request only when nothing changed and the account is already the
            // default.
            finish()
            return
        }

        // A missing session or user id falls back to 0 and is rejected below.
        val userId = UserSession.getInstance().userInfoLiveData.value?.userId ?: 0

        if (userId <= 0) {
            Toaster.show("用户ID无效")
            return
        }

        // Every field comes from the trimmed, validated values above.
        val request = BindAccountApi.Request()
            .setUser_id(userId)
            .setPay_type(3)
            .setPay_id(bankId)
            .setPay_name(name)
            .setBank_khh(bankBranch)
            .setBank_khh_address(address)
        bindAccount(request)
    }

    private fun handleUserInfo(updatedUserInfo: UserInfo?) {
        // 如果UserInfo更新，且包含姓名信息，则更新姓名字段
        if (updatedUserInfo != null && !TextUtils.isEmpty(updatedUserInfo.name) && TextUtils.isEmpty(account?.name)) {
            // Called on every session update, so it can overwrite a name the user has typed.
            updatedUserInfo.name?.let { name -> pageState?.cardHolderName?.set(name) }
            Toaster.show("用户信息更新，设置姓名: ${updatedUserInfo.name}")
        }
    }

    companion object {
        /**
         * Callers must put a Serializable GetPayAccountApi.AccountBean under this key. Any other
         * type is read as null, which leaves an empty, editable form.
         */
        const val EXTRA_BANK_CARD: String = "KEY_BANK_CARD"
    }
}
