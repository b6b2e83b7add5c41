/*
 * Shows the insurance status and product pages, lets the user pick a plan and opens a payment
 * dialog for it. On create, the views are looked up, the cached user info is copied into page
 * state, a product request is posted to the main looper, and the view model's product result is
 * observed. A successful response updates the status banner, stores the products and builds or
 * refreshes the pager. The ClickProxy handler shows those stored products in a number picker, and
 * its submit button passes the chosen index to showPayDialog. Back presses walk the first tab's
 * web history before leaving the screen.
 */
package net.belmelor.kfwknight.ui.account.product

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.viewpager.widget.ViewPager

import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.google.android.material.tabs.TabLayout
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityInsureBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.ui.account.wallet.bind.card.MyNumberPicker
import net.belmelor.kfwknight.ui.webview.KWebFragment
import net.belmelor.baselib.utils.DensityUtils2
import net.belmelor.kfwknight.util.DialogUtils
import net.belmelor.baselib.utils.ResourceUtils
import net.belmelor.net.api.GetProductListApi
import net.belmelor.kfwknight.ui.profile.fragment.InsurePayDialog

class InsureActivity : AppBindingActivity<ActivityInsureBinding>() {

    /**
     * Set in initData2; createPage dereferences it with !!, so it relies on initData2 having run
     * before it.
     */
    private var pageState: InsureActivity.PageState? = null
    private var viewModel: InsureViewModel? = null

    @Keep
    inner class ClickProxy {
        fun insure(view: View) {
            // products stays null until the first successful response with non-empty data arrives,
            // so taps before that only show a notice.
            if (products.isNullOrEmpty()) {
                Toaster.show("委托安全保障方案获取中...")
                return
            }

            val dialogView = View.inflate(this@InsureActivity, R.layout.dialog_insure, null)
            val numberPicker = dialogView.findViewById<MyNumberPicker>(R.id.number_picker)

            numberPicker.apply {
                applyDivider(
                    ResourceUtils.getColor(R.color.qf_green),
                    DensityUtils2.dipToPx(
                        this@InsureActivity, 0.5f
                    )
                )
            }


            // The picker's labels are the product descriptions in list order, so the picker value
            // is directly an index into products; for example, three products give a range of 0 to
            // 2.
            val values = Array(products!!.size) { "" }
            for (i in products!!.indices) {
                values[i] = products!![i].desc
            }
            numberPicker.run {
                displayedValues = values
                maxValue = values.size - 1
                minValue = 0
                // Preselects the last submitted choice, which starts at 0.
                value = selectedIndex
            }

            // 取消按钮
            dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                DialogUtils.dismissDialog(pickerDialog)
            }

            // 提交按钮
            val tvSubmit = dialogView.findViewById<View>(R.id.tv_submit)
            tvSubmit.setOnClickListener {
                // The index must be stored before showPayDialog, because that method reads
                // selectedIndex rather than taking it as a parameter.
                selectedIndex = numberPicker.value
                showPayDialog()
                DialogUtils.dismissDialog(pickerDialog)
            }

            // With cancelable false, the dialog can only be closed through the cancel or submit
            // button.
            pickerDialog = AlertDialog.Builder(this@InsureActivity)
                .setView(dialogView)
                .setCancelable(false)
                .create()
            pickerDialog?.show()
        }
    }

    /**
     * The button listeners read this field when clicked, so they dismiss the dialog that is
     * assigned to it after they are set up.
     */
    private var pickerDialog: AlertDialog? = null

    private lateinit var viewpager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var tvTodayStatus: TextView
    private lateinit var tvBuy: TextView
    private lateinit var tvInsureTime: TextView
    private lateinit var tvInfo: TextView
    private var progressDialog: ProgressDialog? = null
    private var pagerAdapter: ProductPagerAdapter? = null
    private var confirmDialog: AlertDialog? = null
    /**
     * Replaced by each successful non-empty product response and read by the picker and the
     * payment dialog.
     */
    private var products: List<GetProductListApi.Response.Product>? = null
    /**
     * Index into products of the plan last confirmed in the picker.
     */
    private var selectedIndex = 0

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Obtained as an activity view model; userInfoState is filled from the session's current user
     * info in onCreate.
     */
    class PageState : StateHolder() {
        var userInfoState: State<UserInfo> = State(UserInfo())
        val tipState = State("")

        var firstLoad = true
    }

    private fun onProductsLoaded(response: GetProductListApi.Response) {
        // Null or empty data is ignored, so the status banner, products and pager keep their
        // previous state.
        response.data?.takeIf { it.isNotEmpty() }?.let {
            // Only isInsurance equal to 1 counts as in effect; any other value shows the grey "not
            // in effect" state.
            updateInsureStatus(
                response.isInsurance == 1,
                "有效期：${response.validStartTime} 至 ${response.validEndTime}"
            )
            products = response.data

            // The adapter is built only from the first response's url and urlProcess; later
            // responses only call notifyDataSetChanged.
            if (pagerAdapter == null) {
                pagerAdapter = ProductPagerAdapter(
                    supportFragmentManager, response.url, response.urlProcess
                )
                viewpager.adapter = pagerAdapter
                // Keeps up to two pages on each side of the current page alive.
                viewpager.offscreenPageLimit = 2
                tabLayout.setupWithViewPager(viewpager)
            } else {
                pagerAdapter?.notifyDataSetChanged()
            }


        }
    }


    private fun initViews() {
        tvInfo = findViewById(R.id.tv_info)
        tvTodayStatus = findViewById(R.id.tv_today_status)
        tvInsureTime = findViewById(R.id.tv_insure_time)
        tvBuy = findViewById(R.id.tv_buy)
        tabLayout = findViewById(R.id.tab_layout)
        viewpager = findViewById(R.id.viewpager)
    }

    // 正式加载方法（使用实际userId）
    private fun loadProducts() {
        if (viewModel == null) {
            Toaster.show("ViewModel未初始化，请稍后重试")
            return
        }
        UserSession.getInstance().getUserInfoLiveData().value?.let {
            // A null userId becomes "0", which is rejected, so only a non-zero id reaches the view
            // model.
            val userIdStr = it.userId?.toString() ?: "0"
            if (userIdStr != "0") {
                viewModel?.loadProducts(userIdStr)
            } else {
                Toaster.show("用户ID无效")
            }
        } ?: run {
            Toaster.show("用户信息为空")
        }

    }

    override fun initData2() {
        pageState = getActivityViewModel(InsureActivity.PageState::class.java)
        viewModel = getActivityViewModel(InsureViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> =
        arrayOf(viewModel)


    override fun createPage(): PageConfig {
        return PageConfig(
            R.layout.activity_insure,
            BR.vm,
            pageState!!
        ).addBindingParam(BR.click, ClickProxy())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        UserSession.getInstance().getUserInfoLiveData().value?.let {
            pageState?.userInfoState?.set(it)
        }
        // Posting defers the request until after onCreate returns. If the view model is registered
        // as a lifecycle observer, its onCreate has created the repository by then; without it,
        // loadProducts would hit a null repository and send nothing.
        handler.post {
            loadProducts()
        }
        // Only successful results that carry data are handled here; the view model already shows
        // the message for failures.
        viewModel?.getProductData()?.observe(this) {
            if (it.state.isSuccess) {
                it.data?.let {
                    onProductsLoaded(it)
                }
            }
        }



    }

    /**
     * When inProgress is true, the three views turn green and show the validity text; otherwise
     * they turn grey and the time text is cleared.
     */
    private fun updateInsureStatus(inProgress: Boolean, statusText: String?) {
        if (inProgress) {
            val greenColor = ContextCompat.getColor(this, R.color.qf_green)
            tvInfo.setBackgroundColor(greenColor)
            tvTodayStatus.setBackgroundColor(greenColor)
            tvInsureTime.setBackgroundColor(greenColor)
            tvTodayStatus.text = "已生效"
            tvInsureTime.text = statusText
        } else {
            val grayColor = ContextCompat.getColor(this, R.color.qf_text_bc)
            tvInfo.setBackgroundColor(grayColor)
            tvTodayStatus.setBackgroundColor(grayColor)
            tvInsureTime.setBackgroundColor(grayColor)
            tvTodayStatus.text = "未生效"
            tvInsureTime.text = null
        }
    }

    private fun showPayDialog() {
        // Nothing is shown when products is still null.
        products?.get(selectedIndex)?.apply {
            InsurePayDialog.newInstance(
                this.productNo,
                this.price,
                this.desc
            ).show(supportFragmentManager, "InsurePayDialog")
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Intercepted only while the first tab is showing and the adapter has at least one page.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            pagerAdapter != null && pagerAdapter!!.count > 0 && viewpager.currentItem == 0
        ) {
            val currentFragment = pagerAdapter!!.getItem(0)
            if (currentFragment is KWebFragment) {
                val webView = currentFragment.getWebView()
                // If the web view has no history, the key falls through to the default back
                // behavior.
                if (webView.canGoBack()) {
                    webView.goBack()
                    return true // 消费事件
                }
            }

        }
        return super.onKeyDown(keyCode, event) // 默认行为
    }


}
