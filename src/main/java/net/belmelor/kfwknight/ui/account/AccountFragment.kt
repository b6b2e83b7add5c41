/*
 * Drives the account tab. PageState is bound to the layout and ClickProxy supplies its click
 * handlers. The fragment watches AccountViewModel's LiveData results (banners, user info, menu
 * list, customer service) and UserSession's login and user-info streams, then writes the results
 * into PageState fields, the menu adapter or servicePhone. pageState and viewModel are lateinit
 * and are assigned only in initData, so initData has to run before createPage,
 * getLifecycleObservers and onViewCreated read them. The visible phone number is shared state:
 * phone holds the text and phoneMasked records whether it is masked.
 */
package net.belmelor.kfwknight.ui.account

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.GridLayoutManager
import click.SingleClick
import audit.AuditStatusChecker
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.coding.base.loadImage
import com.coding.base.navigateSafely
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.coding.base.dialog.BaseDialog
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentAccount2Binding
import net.belmelor.kfwknight.dialog.MessageDialog
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.base.NewPageActivity
import net.belmelor.kfwknight.ui.account.evaluate.KnightHomeActivity
import net.belmelor.kfwknight.ui.account.introduce.IntroduceActivity
import net.belmelor.kfwknight.ui.account.mine.MineActivity
import net.belmelor.kfwknight.ui.account.orderhistory.OrderHistoryActivity
import net.belmelor.kfwknight.ui.account.setting.SettingsActivity
import net.belmelor.kfwknight.ui.account.wallet.WalletActivity
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment
import net.belmelor.kfwknight.ui.login.ActionSheetDialog
import net.belmelor.kfwknight.ui.orderaction.ActionManager
import net.belmelor.kfwknight.ui.webview.WebViewLauncher
import net.belmelor.kfwknight.util.AccountUtils
import net.belmelor.kfwknight.util.AmountFormatter
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.CustomerServiceApi
import net.belmelor.net.api.QueryMenuListApi
import net.belmelor.net.api.UserInfoApi
import net.belmelor.net.model.HttpCacheManager
import result.ApiResult
import java.net.URLEncoder

class AccountFragment : AppBindingFragment<FragmentAccount2Binding>() {

    /**
     * Fragment-scoped holder of bindable UI state; it is also passed to PageConfig, so the layout
     * reads from this same instance.
     */
    private lateinit var pageState: PageState
    /**
     * Obtained through getActivityViewModel in initData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: AccountViewModel

    private var menuAdapter: MenuAdapter? = null

    /**
     * Stays empty until onCustomerServiceLoaded sees a successful result; contactService uses it
     * to decide whether to offer a second call option.
     */
    private var servicePhone: String = ""

    override fun createPage(): PageConfig {
        // binding variable ids for the page state and the click proxy
        return PageConfig(R.layout.fragment_account2, BR.vm, pageState)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData() {
        pageState = getFragmentViewModel(PageState::class.java)
        viewModel = getActivityViewModel(AccountViewModel::class.java)
    }

    /**
     * Registers viewModel as a lifecycle observer, so initData must already have assigned it when
     * this is called.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(viewModel)

    override fun isImmersionBarEnabled(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.setTitleBar(this, binding?.accountTopContainer)

        setupMenuList()

        // These observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added when it is recreated.
        viewModel.getBanners().observe(viewLifecycleOwner) { onBannersLoaded(it) }
        viewModel.getUserInfoResult().observe(viewLifecycleOwner) { onUserInfoLoaded(it) }
        viewModel.getMenuListResult().observe(viewLifecycleOwner) { onMenuListLoaded(it) }
        viewModel.getCustomerServiceResult().observe(viewLifecycleOwner) { onCustomerServiceLoaded(it) }

        var userSession = UserSession.instance()
        // Like the viewModel streams above, these are bound to viewLifecycleOwner.
        userSession.loginState().observe(viewLifecycleOwner) { onLoginChanged(it) }
        userSession.userInfoLive.observe(viewLifecycleOwner) { onUserInfoChanged(it) }

        // Requests user info and, through loadUserInfo, banners when a positive user id is known.
        // It also requests the menu list. No customer-service fetch happens here; only
        // refresh asks for it.
        viewModel.fetchUserInfo()
        loadUserInfo()
        loadMenuList()

        binding?.let {
            // Loads a bundled asset with a drawable fallback; updateGenderIcon later replaces it
            // with setImageResource once a gender arrives.
            it.imgHead.loadImage(
                "file:///android_asset/head/E02.png",
                R.drawable.icon_detect_head
            )
        }
    }

    // ==================== Setup ====================

    @SuppressLint("DefaultLocale")
    private fun setupMenuList() {
        // Four menu entries per row.
        binding?.rvMenuList?.layoutManager = GridLayoutManager(context, 4)
        menuAdapter = MenuAdapter(ArrayList()).apply {
            // Routes item clicks to onMenuItemClick with the adapter and position.
            setOnItemClickListener { adapter, view, position -> onMenuItemClick(adapter, view, position) }
        }
        binding?.rvMenuList?.adapter = menuAdapter
    }

    // ==================== Event Handlers ====================

    private fun onMenuItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A failed cast or an out-of-range position is caught and only printed, so a bad menu
        // entry does nothing.
        try {
            val menu = adapter.data.get(position) as QueryMenuListApi.Response
            // Routing by (type, content_type): (1,1) opens a detail page by id, (2,1) opens a
            // guide list using article_id as pid, and (1,2) opens content directly as the URL. Any
            // other combination is ignored.
            if (menu.type == 1 && menu.content_type == 1) {
                // The session cookie goes into the query string so the web page can act as the
                // logged-in user; with id 5 and name A this yields ...&id=5&title=A.
                val url = String.format(
                    "/f/courier/service-guide-detail?cookie=%s&id=%d&title=%s",
                    URLEncoder.encode(HttpCacheManager.getCookiePure(), "UTF-8"), menu.id, URLEncoder.encode("${menu.name}", "UTF-8")
                )
                WebViewLauncher.open(context, menu.name, url)
            } else if (menu.type == 2 && menu.content_type == 1) {
                val url = String.format(
                    "/f/courier/service-guide?cookie=%s&pid=%d&title=%s",
                    URLEncoder.encode(HttpCacheManager.getCookiePure(), "UTF-8"), menu.article_id, URLEncoder.encode("${menu.name}", "UTF-8")
                )
                WebViewLauncher.open(context, menu.name, url)
            } else if (menu.type == 1 && menu.content_type == 2) {
                WebViewLauncher.open(context, menu.name, menu.content)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides digits 4–7 of an 11-character number, e.g. 12345678901 becomes 123****8901; any other
     * length is returned unchanged.
     */
    private fun maskMobile(mobile: String): String =
        if (mobile.length == 11) mobile.substring(0, 3) + "****" + mobile.substring(7) else mobile

    // ==================== Data Loading Callbacks ====================

    private fun onBannersLoaded(banners: List<BannerApi.BannerBean>?) {
        // A null list is ignored, so the previously shown banners stay.
        banners?.let { pageState.banners.set(it) }
    }

    private fun onUserInfoLoaded(result: ApiResult<*>) {
        val isSuccess = result.status.isSuccess
        LogUtils.d("onDataLoaded -------- success = $isSuccess")
        // Runs whatever the status is; only a null data field stops it.
        val response = result.data as UserInfoApi.Response? ?: return
        LogUtils.d("UserInfo = $response")
        val mobile = response.mobile ?: ""
        // Resets to the masked state, so phoneBtn's next tap reveals the number.
        pageState.phoneMasked.set(true)
        pageState.phone.set(maskMobile(mobile))
        updateGenderIcon(response.gender)
    }

    private fun onMenuListLoaded(result: ApiResult<*>) {
        LogUtils.d("MenuList -------- success = ${result.status.isSuccess}")
        if (result.status.isSuccess) {
            // An unchecked cast; a null list leaves the adapter's current items in place.
            val menuData = result.data as List<QueryMenuListApi.Response>? ?: return
            LogUtils.d("MenuData = $menuData")
            menuAdapter?.setList(menuData)
        }
    }

    private fun onCustomerServiceLoaded(result: ApiResult<*>) {
        if (result.status.isSuccess) {
            // A failed result leaves servicePhone untouched, while a success without a mobile
            // clears it to empty.
            val response = result.data as CustomerServiceApi.Response?
            servicePhone = response?.data?.mobile ?: ""
        }
    }

    private fun onLoginChanged(isLogin: Boolean?) {
        // Only an explicit true triggers a refetch; false and null are ignored.
        if (isLogin == true) {
            viewModel.fetchUserInfo()
        }
    }

    private fun onUserInfoChanged(info: UserInfo?) {
        info?.let {
            // This userInfo is what phoneBtn reads the raw mobile from, so unmasking shows nothing
            // until this observer has fired.
            pageState.userInfo.set(it)
            it.gender?.let { gender -> updateGenderIcon(gender.toInt()) }
        }
    }

    // ==================== Data Loading ====================

    private fun loadUserInfo() {
        // No user info or a null id means no banner request; the next line also rejects zero and
        // negative ids.
        val userId = UserSession.instance().userInfoLive.value?.userId ?: return
        if (userId <= 0) return
        val location = UserSession.instance().locationLive.value
        // City and district are passed as null when no location has been recorded.
        viewModel.fetchBanners(userId, location?.city, location?.district)
    }

    private fun loadMenuList() {
        viewModel.fetchMenuList()
    }

    // ==================== UI Helpers ====================

    private fun updateGenderIcon(gender: Int) {
        // Any value other than 1 or 2, including 0, falls back to the man icon.
        val resId = when (gender) {
            1 -> R.drawable.icon_man
            2 -> R.drawable.icon_woman
            else -> R.drawable.icon_man
        }
        binding?.imgHead?.setImageResource(resId)
    }

    // ==================== Public Methods ====================

    fun refresh() {
        // Repeats the onViewCreated requests and also fetches customer service data, which fills
        // servicePhone.
        loadUserInfo()
        viewModel.fetchUserInfo()
        loadMenuList()
        // A null user id is passed through when the session has no user info.
        viewModel.fetchCustomerService(UserSession.instance().userInfoLive.value?.userId)
    }

    override fun onShowChanged(isShow: Boolean) {
        super.onShowChanged(isShow)
        LogUtils.d("AccountFragment", "isShow = $isShow")
    }

    // ==================== ClickProxy ====================

    @Keep
    inner class ClickProxy {

        fun phoneBtn(view: View) {
            // Toggles between masked and full number. When it is masked, the raw mobile is shown;
            // when it is shown, it is masked again. A missing mobile shows as an empty string
            // either way.
            val info = pageState.userInfo.get()
            val rawMobile = info?.mobile ?: ""
            // An unset flag counts as masked, so the first tap reveals.
            val currentlyMasked = pageState.phoneMasked.get() ?: true
            pageState.phoneMasked.set(!currentlyMasked)
            if (!currentlyMasked) {
                pageState.phone.set(maskMobile(rawMobile))
            } else {
                pageState.phone.set(rawMobile)
            }
        }

        @SingleClick
        fun count(view: View) {
            startActivity(Intent(requireContext(), OrderHistoryActivity::class.java))
        }

        @SingleClick
        fun wallet(view: View) {
            startActivity(Intent(requireContext(), WalletActivity::class.java))
        }

        @SingleClick
        fun fuli(view: View) {
            // Without user info, or when the fragment is detached from its activity, nothing
            // opens.
            val info = UserSession.instance().userInfoLive.value ?: return
            activity?.let {
                val url = "/activity/?cookie=" + URLEncoder.encode(HttpCacheManager.getCookiePure(), "UTF-8") + "&courier_id=" + info.userId
                WebViewLauncher.open(it, "活动奖励", url)
            }
        }

        @SingleClick
        fun paihang(view: View) {
            val info = UserSession.instance().userInfoLive.value ?: return
            activity?.let {
                val url = "/f/index?cookie=" + URLEncoder.encode(HttpCacheManager.getCookiePure(), "UTF-8") + "&courier_id=" + info.userId
                WebViewLauncher.open(it, "接单排行", url)
            }
        }

        @SingleClick
        fun yaoqing(view: View) {
            startActivity(Intent(requireContext(), IntroduceActivity::class.java))
        }

        @SingleClick
        fun setting(view: View) {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        @SingleClick
        fun enterAnOrder(view: View) {
            // Does nothing when no NavController is reachable.
            val navController = findNavControllerOrNull() ?: return
            navController.navigateSafely(R.id.action_drawerFragment_to_enterAnOrderActivity)
        }

        @SingleClick
        fun clickPersonal(view: View) {
            val navController = findNavControllerOrNull() ?: return
            navController.navigateSafely(R.id.action_drawerFragment_to_moreSettingsActivity2)
        }

        @SingleClick
        fun logoClick(view: View) {
            startActivity(Intent(requireContext(), MineActivity::class.java))
        }

        @SingleClick
        fun pushTest(view: View) {
            // Queues a single PushTestAction on an ActionManager bound to this fragment and starts
            // it.
            ActionManager.create(this@AccountFragment)
                .addActionByClass(PushTestAction(this@AccountFragment))
                .start()
        }

        @SingleClick
        fun contactService(view: View) {
            // The back key dismisses the sheet, but touches outside it do not.
            val dialog =
                ActionSheetDialog(requireContext()).build().setCancelable(true).setCanceledOnTouchOutside(false)
            dialog.addItem("平台电话", ActionSheetDialog.SheetItemColor.Blue) {
                AmountFormatter.call(requireActivity(), "4000000000")
            }
            // The station option appears only when a service phone was loaded and it differs from
            // the platform number, so the same number is never listed twice.
            if (servicePhone.isNotEmpty() && "4000000000" != servicePhone) {
                dialog.addItem("站点电话", ActionSheetDialog.SheetItemColor.Blue) {
                    AmountFormatter.call(requireActivity(), servicePhone)
                }
            }
            dialog.addItem("线上客服", ActionSheetDialog.SheetItemColor.Blue) {
                // Session values are read when the item is tapped, not when the sheet is built.
                val info = UserSession.instance().userInfoLive.value
                val loc = UserSession.instance().locationLive.value
                AccountUtils.openOnlineService(context, info, loc)
            }
            dialog.show()
        }

        @SingleClick
        fun serviceEvaluate(view: View) {
            val info = UserSession.instance().userInfoLive.value
            // Users whose audit status still needs certification get a blocking dialog instead of
            // the evaluation page; confirming opens the first certification step inside
            // NewPageActivity.
            if (info != null && AuditStatusChecker.needsCertification(info.auditStatus)) {
                val context = requireContext()
                MessageDialog.Builder(context)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("服务者认证")
                    .setMessage("您还没有进行服务者认证\n请先进行认证!")
                    .setConfirm("现在认证")
                    .setCancel("暂不认证")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?, notShowAgain: Boolean) {
                            val intent = Intent(activity, NewPageActivity::class.java)
                            intent.putExtra("fragmentName", CertificateStep1Fragment::class.java.name)
                            intent.putExtra("intent_title", "实名认证")
                            // Started for a result with request code 1008.
                            startActivityForResult(intent, 1008)
                        }

                        // Cancelling only closes the dialog; the evaluation page is not opened.
                        override fun onCancel(dialog: BaseDialog?) {}
                    }).show()
                return
            }
            // Reached only when no certification is needed or user info is absent.
            val intent = Intent(activity, KnightHomeActivity::class.java)
            intent.putExtra("isKnight", true)
            startActivity(intent)
        }

        @SingleClick
        fun rank(view: View) {
            val info = UserSession.instance().userInfoLive.value ?: return
            activity?.let {
                val url = "/f/index?cookie=" + URLEncoder.encode(HttpCacheManager.getCookiePure(), "UTF-8") + "&courier_id=" + info.userId
                WebViewLauncher.open(it, "接单排行", url)
            }
        }

        @SingleClick
        fun jiankangzheng(view: View) {
            Toaster.show("健康证")
        }

        @SingleClick
        fun baozhang(view: View) {
            WebViewLauncher.openGuarantee(requireContext())
        }

        @SingleClick
        fun baoxian(view: View) {
            Toaster.show("保险")
        }

        fun banner(view: View) {
            Toaster.show("Banner")
        }

        fun baodian(view: View) {
            activity?.let {
                WebViewLauncher.open(it, "服务宝典", "/flow/view/handbook")
            }
        }
    }

    // ==================== PageState ====================

    class PageState : StateHolder() {
        /**
         * Initial values: no banners, a blank UserInfo, an empty phone string, and the masked flag
         * set.
         */
        val banners = State<List<BannerApi.BannerBean>>(ArrayList())

        val userInfo = State<UserInfo>(UserInfo())
        val phone = State("")
        var phoneMasked: State<Boolean> = State(true)
    }
}
