/*
 * Shows the wallet history for a chosen date as a paged list with monthly totals. The intent extra
 * "type" (1 income, 2 expense, 3 withdrawal, default 1) picks the title, the labels and the order
 * type sent to the server. onCreate runs a fixed setup sequence and then fetches page 1. After
 * that, pull-to-refresh, a new date picked from the title bar's right button and load-more all
 * lead to requestHistory. Responses pass through handleHistoryResponse into appendHistory, which
 * merges items into historyList, hands the list to the adapter and advances pageIndex.
 */
package net.belmelor.kfwknight.ui.account.wallet.history

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.bar.TitleBar
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityWalletHistoryBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.net.api.GetWalletHistoryApi

import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import result.ApiResult

class WalletHistoryActivity : AppBindingActivity<ActivityWalletHistoryBinding>(), OnRefreshLoadMoreListener {
    private var viewModel: WalletHistoryViewModel? = null
    /**
     * Set in initData2. createPage dereferences it with !!, so it must be assigned before
     * the page config is requested.
     */
    private var pageState: PageState? = null

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var adapter: WalletHistoryAdapter

    /**
     * Set only by onRefresh and onLoadMore. finishRefreshing and appendHistory read these flags to
     * decide which animation to end and whether to clear the list first.
     */
    private var refreshing = false
    private var loadingMore = false

    private lateinit var accountRepository: AccountRepository
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * The next page to request, counted from 1. resetPaging sets it back to 1, and it is
     * incremented only after a non-empty page is appended.
     */
    private var pageIndex = 1
    private val historyList: MutableList<GetWalletHistoryApi.HistoryEntity> = ArrayList()

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

    override fun createPage(): PageConfig {
        return PageConfig(R.layout.activity_wallet_history, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun onRightClick(titleBar: TitleBar) {
        showDatePicker()
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(WalletHistoryViewModel::class.java)
    }

    /**
     * The order matters here. initViews sets the lateinit refreshLayout and adapter, and initData
     * sets the lateinit accountRepository. registerObservers, requestHistory and its callback all
     * use these fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        updateDateText()
        initData()
        registerObservers()
        requestHistory()
    }

    private fun initViews() {
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        // Load-more waits for an explicit pull instead of firing when the end of the list is
        // reached.
        refreshLayout.setEnableAutoLoadMore(false)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)

        adapter = WalletHistoryAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

    }



    private fun registerObservers() {
        refreshLayout.setOnRefreshLoadMoreListener(this)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        refreshLayout.setRefreshHeader(
            MaterialHeader(this).setColorSchemeColors(
                ContextCompat.getColor(this, R.color.qf_green)
            )
        )
        refreshLayout.setRefreshFooter(ClassicsFooter(this))

    }

    private fun initData() {
        val cachedUser = UserSession.getInstance().getUserInfo().value
        if (cachedUser != null) {
            pageState?.userInfo?.set(cachedUser)
        }

        // Any type other than 1, 2 or 3 leaves the title and labels at their empty defaults.
        val type = intent.getIntExtra("type", 1)
        when (type) {
            1 -> {
                pageState?.title?.set("收入记录")
                pageState?.tv1Text?.set("接单数")
                pageState?.tv3Text?.set("收入(元)")
                pageState?.rootVisible?.set(true)
            }

            2 -> {
                pageState?.title?.set("支出记录")
                pageState?.tv1Text?.set("支出笔数")
                pageState?.tv3Text?.set("钱包支出(元)")
                pageState?.rootVisible?.set(true)
            }

            3 -> {
                pageState?.title?.set("提现记录")
                pageState?.rootVisible?.set(false)
            }
        }

        accountRepository = AccountRepository(this)

    }

    private fun updateDateText() {
        val format = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val dateString = format.format(calendar.time)
        pageState?.rightTitle?.set(dateString)
    }

    private fun showDatePicker() {
        val dialog = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                calendar[year, month] = dayOfMonth
                // The Calendar.set call above takes the picker's 0-based month unchanged. Then the
                // label is redrawn and paging restarts from page 1 for the new date.
                updateDateText()
                resetPaging()
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        dialog.setTitle("选择日期")
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    private fun reloadHistory(userId: Int, month: Int, year: Int) {
        resetPaging()
    }

    /**
     * Empties historyList and passes the empty list to adapter.setList before fetching page 1.
     */
    private fun resetPaging() {
        pageIndex = 1
        historyList.clear()
        adapter.setList(historyList)
        requestHistory()
    }

    private fun requestHistory() {
        val type = intent.getIntExtra("type", 1)
        // Maps the type extra to the server order type. Values outside 1 to 3 fall back to 1,
        // which matches the default extra.
        val orderType = when (type) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 1
        }

        val cachedUser = UserSession.getInstance().getUserInfo().value
        if (cachedUser == null) {
            showErrorAndFinishRefreshing("用户信息为空")
            return
        }
        // A null userId becomes 0 and is rejected with the same message as a negative one.
        val userId = cachedUser.userId ?: 0
        if (userId <= 0) {
            showErrorAndFinishRefreshing("用户ID无效")
            return
        }

        // Calendar months are 0-based, so +1 gives the calendar month. For example, March is MONTH
        // 2 and is sent as 3.
        val request = GetWalletHistoryApi.Request(
            userId,
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.YEAR],
            calendar[Calendar.DAY_OF_MONTH],
            pageIndex,
            orderType
        )

        accountRepository.requestWalletHistory(request) { apiResult: ApiResult<*> ->
            if (apiResult.getStatus().isSuccess()) {
                // The payload is cast to a nullable Response, so a null payload reaches the
                // empty-data branch instead of throwing.
                val response =
                    apiResult.getData() as GetWalletHistoryApi.Response?
                if (response != null) {
                    handleHistoryResponse(response, orderType)
                } else {
                    showErrorAndFinishRefreshing("数据为空")
                }
            } else {
                val msg = apiResult.getStatus().getMessage()
                showErrorAndFinishRefreshing(if (msg != null) msg else "请求失败")
            }
        }
    }

    /**
     * An empty data array, or an empty history in its first element, ends the animations without
     * touching historyList or pageIndex. The same page is then requested again on the next
     * load-more.
     */
    private fun handleHistoryResponse(response: GetWalletHistoryApi.Response, type: Int) {
        val data = response.data
        if (data == null || data.isEmpty()) {
            Toaster.show("暂无记录")
            finishRefreshing()
            // The totals are zeroed only for page 1. A later page that comes back empty keeps the
            // monthly figures from earlier pages.
            if (pageIndex == 1) {
                pageState?.countMonth?.set("0")
                pageState?.incomeMonth?.set("0")
                showEmptyState()
            }
            return
        }

        pageState?.countMonth?.set(response.count_month.toString())
        // 收入类记录显示月收入，其余显示月支出
        if (type == 1 || type == 4) {
            pageState?.incomeMonth?.set(response.income_month.toString())
        } else {
            pageState?.incomeMonth?.set(response.expense_month.toString())
        }

        // Only the first element of data supplies history rows, and any further elements are
        // ignored.
        val entity = data[0]
        if (entity?.history != null && !entity.history.isEmpty()) {
            appendHistory(entity.history, response.page_count)
        } else {
            Toaster.show("暂无记录")
            finishRefreshing()
            if (pageIndex == 1) {
                showEmptyState()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun appendHistory(list: List<GetWalletHistoryApi.HistoryEntity>, pageCount: Int) {
        finishRefreshing()
        // On a pull-to-refresh the incoming page replaces the list instead of extending it.
        if (refreshing) {
            historyList.clear()
        }
        historyList.addAll(list)
        if (historyList.isEmpty()) {
            showEmptyState()
        } else {
            hideEmptyState()
            adapter.setList(historyList)
        }
        // Load-more stays enabled only while the page holds at least page_count items. With
        // page_count 20, a page of 20 keeps it on and a page of 15 turns it off.
        refreshLayout.setEnableLoadMore(list.size >= pageCount)
        pageIndex++
    }

    private fun finishRefreshing() {
        if (refreshing) {
            refreshLayout.finishRefresh()
        }
        if (loadingMore) {
            refreshLayout.finishLoadMore()
        }
    }

    private fun showEmptyState() {
        pageState?.emptyVisible?.set(true)
    }

    private fun hideEmptyState() {
        pageState?.emptyVisible?.set(false)
    }

    /**
     * Only reports the message and stops the refresh or load-more animation. The Activity stays
     * open and the list is left as it was.
     */
    private fun showErrorAndFinishRefreshing(message: String) {
        Toaster.show(message)
        finishRefreshing()
    }

    /**
     * Marks a refresh and restarts from page 1. appendHistory clears the list again because
     * refreshing is true.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        refreshing = true
        loadingMore = false
        resetPaging()
    }

    /**
     * Requests pageIndex as it stands, which appendHistory has already advanced past the last
     * loaded page.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        refreshing = false
        loadingMore = true
        requestHistory()
    }

    @Keep
    inner class ClickProxy

    class PageState : StateHolder() {
        private val configs = KeyValueProvider.get(
            Configs::class.java
        )

        var avatarUrl = State(
            configs.userHeadAssetsPath().get()
        )
        var userInfo = State(
            UserInfo()
        )
        var title = State("")
        var tv1Text = State("")
        var tv3Text = State("")
        var rootVisible = State(true)
        var rightTitle = State("")
        var countMonth = State("0")
        var incomeMonth = State("0.00")
        var averageAmount = State("0.00")
        var emptyVisible = State(false)
    }

    companion object {
        /**
         * Binding adapter for the rightTitle attribute. A null title is skipped, and
         * titleBar.setRightTitle is not called.
         */
        @JvmStatic
        @BindingAdapter("rightTitle")
        fun setRightTitle(titleBar: TitleBar, title: String?) {
            if (title != null) {
                titleBar.setRightTitle(title)
            }
        }
    }
}
