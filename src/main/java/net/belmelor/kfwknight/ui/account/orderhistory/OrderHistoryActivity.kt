/*
 * Shows one user's order history for a single chosen day as a paged list with pull-to-refresh and
 * load-more. The chosen day lives in calendar. Picking a new day or refreshing resets pageIndex to
 * 1 and clears historyList, then requestHistory asks AccountRepository for that page. Responses go
 * through handleResponse into showHistory, which appends rows, switches the empty state, decides
 * whether load-more stays enabled and advances pageIndex. The refreshing and loadingMore flags
 * record which gesture started a request, so finishRefreshing can stop the matching indicator on
 * every success, empty or error path.
 */
package net.belmelor.kfwknight.ui.account.orderhistory

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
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
import net.belmelor.kfwknight.databinding.ActivityOrderHistoryBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.detail.DetailActivity
import net.belmelor.net.api.OrderHistoryApi
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class OrderHistoryActivity : AppBindingActivity<ActivityOrderHistoryBinding>(),
    OnRefreshLoadMoreListener {
    companion object {
        @JvmStatic
        @BindingAdapter("rightTitle")
        fun setRightTitle(titleBar: TitleBar, title: String?) {
            // A null title leaves the title bar showing what it already had.
            if (title != null) {
                titleBar.setRightTitle(title)
            }
        }
    }

    /**
     * Observable fields bound to the layout; the count and amounts start as "0" and "0.00", and
     * headImage is read once from Configs when the holder is created.
     */
    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        var headImage: State<String> = State(configs.userHeadAssetsPath().get())
        var userInfo: State<UserInfo> = State(UserInfo())
        var name = State("")
        var phone = State("")
        var address = State("")
        var contentVisible = State(true)
        var dateText = State("")
        var orderCount = State("0")
        var totalAmount = State("0.00")
        var discountAmount = State("0.00")
        var emptyVisible = State(false)
    }

    /**
     * Once onRefresh or onLoadMore has run, only one of refreshing and loadingMore is true; both
     * are false for the first load, so finishRefreshing then stops nothing.
     */
    private var refreshing = false
    private var loadingMore = false
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var adapter: HistoryAdapter
    private lateinit var accountRepository: AccountRepository
    private var viewModel: OrderHistoryViewModel? = null
    private var pageState: PageState? = null
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * One-based page number sent with each request; reloadHistory resets it and only showHistory
     * advances it, so an empty or failed response leaves it unchanged and the next load-more asks
     * for the same page again.
     */
    private var pageIndex = 1
    /**
     * Backing list for all loaded rows; the click listener indexes it by adapter position, so it
     * must keep the same order as the rows handed to adapter.
     */
    private val historyList = ArrayList<OrderHistoryApi.HistoryEntity>()

    @Keep
    inner class ClickProxy

    override fun createPage(): PageConfig {
        // pageState!! throws unless initData2 has already assigned it.
        return PageConfig(R.layout.activity_order_history, BR.vm, pageState!!).addBindingParam(
            BR.click,
            ClickProxy()
        )
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf<LifecycleObserver?>(viewModel)
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        showDatePicker()
    }

    override fun initData2() {
        pageState = getActivityViewModel<PageState>(PageState::class.java)
        viewModel = getActivityViewModel<OrderHistoryViewModel>(OrderHistoryViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews must run before anything that uses refreshLayout or adapter, and initData
        // creates accountRepository, a lateinit that requestHistory would otherwise read before it
        // is set.
        initViews()
        updateDateText()
        initData()
        refreshLayout.setOnRefreshLoadMoreListener(this)
        refreshLayout.setRefreshHeader(
            MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.qf_green))
        )
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        requestHistory()
    }

    private fun initViews() {
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableAutoLoadMore(false)
        val rvOrders = findViewById<RecyclerView>(R.id.order_recycler)
        adapter = HistoryAdapter()
        // Opens the detail screen with the tapped row's ship_id and order_id, found in historyList
        // by position.
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val history = historyList[position]
            DetailActivity.start(
                this,
                history.ship_id,
                history.order_id,
                false
            )
        }
        rvOrders.layoutManager = LinearLayoutManager(this)
        rvOrders.adapter = adapter
    }

    private fun showDatePicker() {
        // The callback writes the picked day into calendar through Calendar.set(year, month, day),
        // keeping the picker's zero-based month, then updates the label and reloads from page 1;
        // the dialog opens on the day already held in calendar.
        val datePickerDialog = DatePickerDialog(
            this,
            { _, year: Int, month: Int, dayOfMonth: Int ->
                calendar[year, month] = dayOfMonth
                updateDateText()
                //更新数据
                reloadHistory()
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        datePickerDialog.setTitle("选择日期")
        // 限制选择未来日期
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    /**
     * Starts over for a new day or a refresh: pageIndex goes back to 1, and the emptied
     * historyList is handed to adapter so old rows disappear before the new page arrives.
     */
    private fun reloadHistory() {
        pageIndex = 1
        historyList.clear()
        adapter.setList(historyList)
        requestHistory()
    }

    private fun updateDateText() {
        // Zero-padded year, month and day with Chinese date markers, taken from the same calendar
        // that requestHistory sends.
        val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val dateText = dateFormat.format(calendar.time)
        pageState?.dateText?.set(dateText)
    }


    private fun initData() {
        // 初始化用户信息显示
        val user = UserSession.getInstance().getUserInfo().value
        if (user != null) {
            pageState?.userInfo?.set(user)
        }
        accountRepository = AccountRepository(this)
    }

    /**
     * Marks the request as a refresh, so finishRefreshing stops the refresh indicator and
     * showHistory replaces the list instead of appending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshing = true
        loadingMore = false
        reloadHistory()
    }

    /**
     * Marks the request as load-more and fetches the page in pageIndex without clearing anything,
     * so the new rows are appended.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshing = false
        loadingMore = true
        requestHistory()
    }

    private fun requestHistory() {
        val userInfo = UserSession.getInstance().getUserInfo().value
        // A missing session user, or a userId that is null or not positive, stops here; showToast
        // still ends any running indicator.
        if (userInfo == null) {
            showToast("用户信息为空")
        } else {
            val id = userInfo.userId
            if (id == null || id <= 0) {
                showToast("用户ID无效")
            } else {
                // Calendar months are zero-based, so a picked January (0) is sent as 1; the
                // arguments go month, year, day, then page.
                val request = OrderHistoryApi.Request(
                    id,
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.YEAR],
                    calendar[Calendar.DAY_OF_MONTH],
                    pageIndex
                )
                // When result.status.isSuccess is true, the body from result.data is handled; a null body or
                // a false check ends in showToast, which uses the fixed text when result.status.message
                // is null.
                accountRepository.getOrderHistory(request) { result ->
                    if (result.status.isSuccess) {
                        val response = result.data
                        if (response != null) {
                            handleResponse(response)
                        } else {
                            showToast("数据为空")
                        }
                    } else {
                        val s = result.status.message
                        showToast(if (s != null) s else "请求失败")
                    }
                }
            }
        }
    }

    private fun handleResponse(response: OrderHistoryApi.Response) {
        val array = response.data
        // An empty response stops the indicator but leaves historyList and pageIndex as they are.
        if (array.isNullOrEmpty()) {
            Toaster.show("暂无记录")
            if (historyList.isEmpty()) showEmptyState()
            finishRefreshing()
            return
        }
        // Only the first element of data is read; any further elements are ignored.
        val dataArray = array[0]
        val list = dataArray?.history
        if (list.isNullOrEmpty()) {
            Toaster.show("暂无记录")
            if (historyList.isEmpty()) showEmptyState()
            finishRefreshing()
            return
        }
        showHistory(list, response.page_size)

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showHistory(
        data: List<OrderHistoryApi.HistoryEntity>,
        pageSize: Int
    ) {
        // Runs before the list changes, so the indicator stops on every path through this method.
        finishRefreshing()
        // A refresh replaces the list; a load-more appends to it.
        if (refreshing) {
            historyList.clear()
        }
        historyList.addAll(data)
        val isEmpty = historyList.isEmpty()
        if (isEmpty) {
            showEmptyState()
        } else {
            hideEmptyState()
            adapter.setList(historyList)
        }
        // 判断是否还有更多数据
        val hasMore = data.size >= pageSize
        // A full page means more rows may exist: with page_size 20, a page of 20 keeps load-more
        // on, while a page of 12 turns it off.
        refreshLayout.setEnableLoadMore(hasMore)
        // Advances only after a non-empty page, so the next load-more asks for the following page.
        pageIndex++
    }

    private fun showEmptyState() {
        pageState?.emptyVisible?.set(true)
    }

    private fun hideEmptyState() {
        pageState?.emptyVisible?.set(false)
    }

    /**
     * Every message path also ends any running indicator, so an error never leaves the layout
     * spinning.
     */
    private fun showToast(message: String) {
        Toaster.show(message)
        finishRefreshing()
    }

    /**
     * Stops only the indicator whose flag is set; when both flags are false nothing is stopped.
     */
    private fun finishRefreshing() {
        if (refreshing) {
            refreshLayout.finishRefresh()
        }
        if (loadingMore) {
            refreshLayout.finishLoadMore()
        }
    }
}
