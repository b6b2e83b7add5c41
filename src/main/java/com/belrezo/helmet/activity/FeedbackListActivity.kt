/*
 * Shows the current user's feedback entries as a paged list of 20 per page, with a button that
 * opens the comment screen. refresh cancels any running request, resets the page counter and
 * starts the first load on the IO dispatcher. When the list is scrolled near its end, onLoadMore
 * requests the next page. Both paths run requestFeedbackList, which fetches a page, formats its
 * times, wraps each entry as a list item, then switches to the main thread to replace or append
 * the adapter's items. The fields page, loading and noMoreData are shared by both paths, and
 * loading keeps overlapping page loads from starting.
 */
package com.belrezo.helmet.activity

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.NetworkUtils
import com.belrezo.base.utils.ResourceUtils
import com.belrezo.base.utils.ToastUtils
import com.belrezo.base.utils.gson.JsonHelper
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.ui.LoadMoreScrollListener
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.base.ui.activity.launch.ResultLauncher
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.bean.FeedbackItem
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.request.FeedbackListRequest
import com.belrezo.helmet.ui.item.FeedbackInfoItem
import com.belrezo.helmet.user.databinding.HelmetFeedbackListActivityBinding
import com.belrezo.lib.http.HttpClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackListActivity : BaseTitleActivity<HelmetFeedbackListActivityBinding>(), LoadMoreScrollListener.LoadMoreListener {

    /**
     * Zero-based index sent with the next request; it only advances after a successful response,
     * so a failed page is asked for again.
     */
    private var page: Int = 0
    /**
     * Set on the main thread before a request is launched and cleared on the main thread once the
     * request finishes; onLoadMore does nothing while it is true.
     */
    private var loading: Boolean = false
    /**
     * Set when a page returns fewer than 20 items, after which onLoadMore returns at once.
     */
    private var noMoreData: Boolean = false
    private var initialLoadJob: Job? = null
    private var loadMoreJob: Job? = null
    private val adapter by lazy {
        InfoListAdapter(mutableListOf(), false)
    }
    private var commentLauncher: ResultLauncher<Intent>? = null
    /**
     * Turns epoch-millisecond times into text at minute precision in the device's default locale.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }

    override fun initView() {
        super.initView()
        setTitle(ResourceUtils.getString(R.string.helmet_feedback_title))
        viewBinding.apply {
            // ignore repeated taps within 800 ms
            tvFeedback.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A tap 500 ms after the last accepted one is ignored, while one 900 ms later
                // passes; Checkable views skip the check.
                if (Math.abs(currentTimeMillis - ClickGuard.getLastClickTime(tvFeedback)) > 800L || tvFeedback is Checkable) {
                    ClickGuard.setLastClickTime(tvFeedback, currentTimeMillis)
                    // Stays null until initData registers it, so an earlier tap opens nothing.
                    commentLauncher?.let {
                        ClickGuard.launchWithAnimation(
                            it, this@FeedbackListActivity, Intent(this@FeedbackListActivity, CommentActivity::class.java), AnimationType.RIGHT_IN
                        )
                    }
                }
            }
            recvFeedback.layoutManager = LinearLayoutManager(recvFeedback.context)
            recvFeedback.adapter = adapter
            recvFeedback.addOnScrollListener(LoadMoreScrollListener(this@FeedbackListActivity))
            statusLayout.setOnRetryClickListener {
                refresh()
            }
        }
    }

    override fun initData() {
        // Registered before refresh runs, so the button can launch the comment screen as soon as
        // the list loads.
        commentLauncher = registerForResult(this, CommentResultCallback(this))
        refresh()
    }

    fun refresh() {
        initialLoadJob?.cancel()
        loadMoreJob?.cancel()
        page = initialPage
        noMoreData = false
        if (NetworkUtils.isNetworkAvailable()) {
            viewBinding.statusLayout.showLoading()
            loading = true
            // The job is kept so that a later refresh can cancel it.
            initialLoadJob = launch(Dispatchers.IO) {
                requestFeedbackList(true)
            }
        } else {
            viewBinding.statusLayout.showError()
            viewBinding.tvFeedback.visibility = View.GONE
        }
    }

    override fun onLoadMore() {
        if (loading || noMoreData) return
        if (NetworkUtils.isNetworkAvailable()) {
            loading = true
            loadMoreJob = launch(Dispatchers.IO) {
                requestFeedbackList(false)
            }
        }
    }

    private suspend fun requestFeedbackList(initialLoad: Boolean) {
        val user = LoginManager.getCurrentUser()
        if (user == null) {
            ToastUtils.toast(ResourceUtils.getString(R.string.helmet_login_current_no_login))
            withContext(Dispatchers.Main) {
                if (initialLoad) viewBinding.statusLayout.showError()
                loading = false
            }
            return
        }
        val resp = HttpClient.instance.fetch(FeedbackListRequest(user.bizId, page, 20))
        // Returns if a newer refresh cancelled this coroutine during the fetch, so stale results
        // never reach the adapter.
        if (!isActive) return

        if (resp.isSuccess) {
            page++
            val infoList: MutableList<FeedbackInfoItem> = mutableListOf()
            val list = JsonHelper.getArray(resp.body, "feedbackItemResps")?.let { ClickGuard.toList(it, FeedbackItem::class.java) }
            list?.forEach {
                it.createTimeText = dateFormat.format(Date(it.createTime))
                it.updateTimeText = dateFormat.format(Date(it.updateTime))
                infoList.add(FeedbackInfoItem(it, FeedbackItemListener(this)))
            }
            // For example, 12 items marks the end, while exactly 20 leaves it open, so one more
            // request may return an empty page.
            if (infoList.size < 20) noMoreData = true
            withContext(Dispatchers.Main) {
                // An initial load replaces all items; a later page is appended.
                if (initialLoad) {
                    adapter.setItems(infoList)
                    viewBinding.apply {
                        if (infoList.isEmpty()) {
                            statusLayout.showEmpty()
                        } else {
                            statusLayout.showContent()
                            recvFeedback.scrollToPosition(0)
                        }
                        tvFeedback.visibility = View.VISIBLE
                    }
                } else {
                    // The former last item is re-bound after the insert, since the appended rows
                    // may change how it is shown.
                    val startPosition = adapter.items.size - 1
                    adapter.items.addAll(infoList)
                    // With 20 old items and 20 new ones, the size becomes 40, so the insert starts
                    // at 20 with a count of 20, and position 19 is then marked changed.
                    adapter.notifyItemRangeInserted(adapter.items.size - infoList.size, infoList.size)
                    adapter.notifyItemChanged(startPosition)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                // The error view's retry calls refresh, which starts again from the first page.
                viewBinding.statusLayout.showError()
                viewBinding.tvFeedback.visibility = View.GONE
            }
        }

        withContext(Dispatchers.Main) {
            // Cleared on the main thread, the same thread that checks it in onLoadMore.
            loading = false
        }
    }

    companion object {
        /**
         * The first page index that refresh resets to.
         */
        private const val initialPage = 0
    }

}
