/*
 * Shows a topic page. It reads the topic id, type, remark and color from the launching intent,
 * asks TopicViewModel to fetch the topic, and puts a fragment into the container that matches the
 * returned result status. Loading, error, empty and content states go through showState, which
 * also shows or hides the activity's own back bar. loadTopic runs once on creation and again from
 * the layout's retry action, and its result arrives through the LiveData observed in
 * observeViewModel. The intent fields must be parsed before loadTopic runs, because it sends them
 * to the view model.
 */
package com.belrezo.helmet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.NetworkUtils2
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.ui.fragment.BaseFragment2
import com.belrezo.helmet.bean.GeneralSpecialInfo
import com.belrezo.helmet.bean.TopicResult
import com.belrezo.helmet.biz.databinding.HelmetActivityTopicBinding
import com.belrezo.helmet.fragment.ContentFragment
import com.belrezo.helmet.fragment.EmptyFragment
import com.belrezo.helmet.fragment.HelpDetailFragment
import com.belrezo.helmet.fragment.SpecialFragment
import com.belrezo.helmet.request.RequestType
import com.belrezo.helmet.vm.TopicViewModel
import com.belrezo.lib.mvvm.MvvmActivity

class TopicActivity : MvvmActivity<HelmetActivityTopicBinding, TopicViewModel>() {

    enum class PageState {
        CONTENT, EMPTY, ERROR, LOADING
    }

    companion object {
        /**
         * Launches the page as a help-detail request. A video topic gets the "video" type extra
         * and opens from the bottom; any other topic slides in from the right.
         */
        fun start(context: Context, bizId: String, isVideo: Boolean) {
            val intent = Intent(context, TopicActivity::class.java)
            intent.putExtra("from", RequestType.HELP_DETAIL)
            intent.putExtra("topic_id", bizId)
            if (isVideo) {
                intent.putExtra("topic_type", "video")
            }
            ClickGuard.startActivity(context, intent, if (isVideo) AnimationType.BOTTOM_IN else AnimationType.RIGHT_IN)
        }
    }

    /**
     * Without a "from" extra, the page behaves as a banner-detail request.
     */
    val requestType: RequestType by lazy {
        (intent.getSerializableExtra("from") as RequestType?) ?: RequestType.BANNER_DETAIL
    }

    var topicId: String? = null
    var topicType: String? = null
    var topicRemark: String? = null
    var topicColor: Int? = null

    override fun initView() {
        ClickGuard.initStatusBar(this, true)
        binding.run {
            // Pages opened from the bottom show a close icon instead of a back arrow.
            topicBack.setImageResource(if (animationType == AnimationType.BOTTOM_IN) R.mipmap.helmet_icon_page_close else R.mipmap.helmet_icon_page_back)
            // Back clicks that come within 800 ms of the last accepted one are ignored before the
            // activity finishes.
            topicBack.setOnClickListener(ThrottleClickListener(topicBack, 800, this@TopicActivity))
            // Retry runs the whole load again, including the network check.
            topicLayout.setOnRetryClickListener { loadTopic() }
        }
    }

    override fun observeViewModel() {
        // Each result builds a new fragment for its status. ERROR and NO_DATA only change the page
        // state and leave the container as it is.
        viewModel.result.observe(this) { result ->
            val fragment: BaseFragment2?
            when (result.status) {
                TopicResult.Status.SPECIAL -> {
                    fragment = SpecialFragment().also {
                        it.animationType = animationType
                        // The color is passed on only when topicColor holds a value.
                        topicColor?.let { color -> it.color = color }
                        it.info = result.info as GeneralSpecialInfo
                    }
                }
                TopicResult.Status.CONTENT -> {
                    fragment = ContentFragment().also {
                        it.animationType = animationType
                        it.title = result.title
                        it.subtitle = result.subtitle
                        it.content = result.content
                    }
                }
                TopicResult.Status.VIDEO -> {
                    fragment = EmptyFragment().also {
                        it.animationType = animationType
                        it.title = result.title
                        it.subtitle = result.subtitle
                        it.content = result.content
                    }
                }
                TopicResult.Status.EMPTY -> {
                    fragment = HelpDetailFragment().also {
                        // Example: when the page is opened through start(), requestType is
                        // HELP_DETAIL, so needsReload is false and isSameType is true. Any other
                        // request type flips both values.
                        it.needsReload = requestType != RequestType.HELP_DETAIL
                        it.isSameType = requestType == RequestType.HELP_DETAIL
                        it.animationType = animationType
                        it.title = result.title
                        it.subtitle = result.subtitle
                        it.content = result.content
                    }
                }
                TopicResult.Status.ERROR -> {
                    showState(PageState.ERROR)
                    return@observe
                }
                TopicResult.Status.NO_DATA -> {
                    showState(PageState.EMPTY)
                    return@observe
                }
            }

            if (null == fragment) return@observe

            // The content state hides the back bar before the fragment goes into the container.
            showState(PageState.CONTENT)
            // commitAllowingStateLoss lets the replacement go through even when the result arrives
            // after the activity's state has been saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.topic_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * 加载专题数据，无网络时显示错误页
     */
    fun loadTopic() {
        // With no network, the fetch is skipped and the error page appears at once, so no result
        // reaches the observer.
        if (!NetworkUtils2.isNetworkAvailable()) {
            showState(PageState.ERROR)
            return
        }
        showState(PageState.LOADING)
        // Missing intent values are sent as empty strings.
        viewModel.fetchTopic(requestType, topicId ?: "", topicType ?: "", topicRemark ?: "")
    }

    fun showState(state: PageState) {
        binding.run {
            when (state) {
                PageState.EMPTY -> topicLayout.showEmpty()
                PageState.ERROR -> topicLayout.showError()
                PageState.LOADING -> topicLayout.showLoading()
                else -> {
                    // In the content state, the back bar is hidden and the method returns early.
                    // Every other state falls through and shows the bar.
                    topicBackLayout.isVisible = false
                    topicLayout.showContent()
                    return
                }
            }
            topicBackLayout.isVisible = true
        }
    }

    override fun parseIntent() {
        intent?.extras?.run {
            topicId = getString("topic_id")
            topicType = getString("topic_type")
            topicRemark = getString("topic_remark")
            // Bundle.getInt returns 0 when the key is absent, so topicColor is set whenever the
            // intent has extras.
            topicColor = getInt("topic_color")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetching starts only after super.onCreate and relies on parseIntent having already
        // filled the topic fields.
        loadTopic()
    }

}
