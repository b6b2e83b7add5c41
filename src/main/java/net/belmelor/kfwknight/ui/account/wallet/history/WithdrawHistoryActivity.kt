/*
 * Loads the signed-in user's withdrawal records and shows them in an expandable list whose groups
 * all stay open. initView wires the first retry action, and initData makes the first request.
 * Every retry goes back through loadHistory, which checks the session user id, sends the request,
 * and then either fills the list or sends the status layout to an empty or error screen. The
 * status layout and the list share the screen: a successful load hides the layout, while any empty
 * or error outcome shows it again with its own icon, hint and retry listener.
 */
package net.belmelor.kfwknight.ui.account.wallet.history

import android.net.ConnectivityManager
import android.widget.ExpandableListView

import androidx.core.content.ContextCompat

import net.belmelor.baselib.widget.StatusLayout
import com.hjq.http.EasyHttp

import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBarActivity
import net.belmelor.net.api.WithdrawHistoryApi
import net.belmelor.net.model.HttpData

import com.hjq.http.listener.OnHttpListener

/**
 * 提现历史记录页面
 *
 * 显示用户的提现申请记录列表，数据分组展开显示。
 * 使用 [WithdrawHistoryApi] 获取数据，通过 [ExpandableListView] 展示。
 * 通过 [StatusLayout] 管理加载中、空状态、错误状态的页面展示。
 *
 * @see WithdrawHistoryApi 提现历史记录 API
 * @see WithdrawHistoryAdapter 可展开列表适配器
 * @see StatusLayout 页面状态布局组件
 */
class WithdrawHistoryActivity : AppBarActivity() {

    /**
     * Assigned in initView; showErrorState, showEmptyState and the success path all use it, so any
     * load that finishes before initView runs would throw UninitializedPropertyAccessException.
     */
    private lateinit var statusLayout: StatusLayout
    private lateinit var lvWdHistory: ExpandableListView

    /** 列表适配器 */
    private var adapter: WithdrawHistoryAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_withdraw_history

    /** 初始化视图并设置页面状态管理 */
    override fun initView() {
        lvWdHistory = findViewById(R.id.lv_wd_history)
        statusLayout = findViewById(R.id.status_layout)
        // This listener only covers the first screen; showErrorState and showEmptyState install
        // their own listeners, and every one of them calls loadHistory again.
        statusLayout.setOnRetryListener(object : StatusLayout.OnRetryListener {
            override fun onRetry(layout: StatusLayout) {
                loadHistory()
            }
        })
    }

    /** 初始化数据，执行首次加载 */
    override fun initData() {
        loadHistory()
    }

    /**
     * 加载提现历史记录
     * 显示加载中状态，请求数据后根据结果展示列表、空状态或错误状态。
     */
    private fun loadHistory() {
        val userInfo = UserSession.getInstance().getUserInfo().value
        // A missing session user becomes 0, so both a null user and a non-positive id show the
        // error state without sending any request.
        val userId = userInfo?.userId ?: 0
        if (userId <= 0) {
            showErrorState("用户信息无效")
            return
        }
        showLoading("加载中...")
        EasyHttp.post(this)
            .api(WithdrawHistoryApi.Request(userId))
            .request(object : OnHttpListener<HttpData<WithdrawHistoryApi.Response?>> {
                override fun onSucceed(result: HttpData<WithdrawHistoryApi.Response?>) {
                    dismissLoading()
                    val data = result.data
                    // An empty result can come from two levels: a null payload, or a payload whose
                    // inner list is null or empty. Failures never come here; they arrive in
                    // onFail.
                    if (data == null) {
                        showEmptyState()
                        return
                    }
                    val list = data.data
                    if (list.isNullOrEmpty()) {
                        showEmptyState()
                        return
                    }
                    statusLayout.hide()
                    // Each successful load builds a fresh adapter from the new list, so a retry
                    // replaces the old rows instead of adding to them.
                    adapter = WithdrawHistoryAdapter(this@WithdrawHistoryActivity, list)
                    lvWdHistory.setAdapter(adapter)
                    // Expands every group by index; for example, 3 records expand groups 0, 1 and
                    // 2.
                    for (i in list.indices) {
                        lvWdHistory.expandGroup(i)
                    }
                    // 拦截分组点击，保持分组始终展开
                    lvWdHistory.setOnGroupClickListener { _, _, _, _ -> true }
                }

                override fun onFail(e: Exception?) {
                    dismissLoading()
                    // The exception's own message is shown when it has one; the fallback text is
                    // used only when the exception or its message is null.
                    val msg = e?.message ?: "获取提现记录失败，请重试"
                    showErrorState(msg)
                }
            })
    }

    /**
     * 显示错误状态
     * 包含重试按钮，点击后重新加载数据。根据网络状态显示不同的提示信息。
     *
     * @param message 错误信息
     */
    private fun showErrorState(message: String) {
        statusLayout.show()
        val cm = ContextCompat.getSystemService(this, ConnectivityManager::class.java)
        val activeNetwork = cm?.activeNetworkInfo
        // The network hint is used only when a ConnectivityManager exists and there is no active
        // network or it is not connected. A null manager falls to the else branch and shows the
        // passed message.
        if (cm != null && (activeNetwork == null || !activeNetwork.isConnected)) {
            statusLayout.setIcon(R.drawable.status_network_ic)
            statusLayout.setHint(this.getString(R.string.status_layout_error_network))
            statusLayout.setOnRetryListener(object : StatusLayout.OnRetryListener {
                override fun onRetry(layout: StatusLayout) {
                    loadHistory()
                }
            })
        } else {
            statusLayout.setIcon(R.drawable.icon_no_records)
            statusLayout.setHint(message)
            statusLayout.setOnRetryListener(object : StatusLayout.OnRetryListener {
                override fun onRetry(layout: StatusLayout) {
                    loadHistory()
                }
            })
        }
    }

    /**
     * 显示空状态
     * 点击重试后重新加载数据。
     */
    private fun showEmptyState() {
        statusLayout.show()
        statusLayout.setIcon(R.drawable.icon_no_records)
        statusLayout.setHint("暂无提现记录")
        statusLayout.setOnRetryListener(object : StatusLayout.OnRetryListener {
            override fun onRetry(layout: StatusLayout) {
                loadHistory()
            }
        })
    }

    /** 显示加载中状态 */
    private fun showLoading() {
        statusLayout.show()
        try {
            // If the animation cannot be set, the static icon is shown instead. The retry listener
            // is cleared so this state offers no retry.
            statusLayout.setAnimResource(R.raw.rush_loading)
        } catch (e: Exception) {
            statusLayout.setIcon(R.drawable.icon_no_records)
        }
        statusLayout.setHint("加载中...")
        statusLayout.setOnRetryListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
