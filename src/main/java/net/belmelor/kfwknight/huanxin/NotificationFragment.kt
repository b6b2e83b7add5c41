package net.belmelor.kfwknight.huanxin

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.NetworkUtils
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.coding.me.easelm.EaseImHelper
import com.coding.me.easelm.ui.chat.activity.ChatActivityEaseLm
import com.hjq.toast.Toaster
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentNotifycationBinding
import net.belmelor.kfwknight.huanxin.NotificationAdapter.OnItemClickListener
import net.belmelor.kfwknight.storage.configs.Common
import net.belmelor.kfwknight.ui.webview.WebViewLauncher
import net.belmelor.net.api.NoticeApi

class NotificationFragment : AppBindingFragment<FragmentNotifycationBinding>() {

    companion object {
        const val TAG = "NotifycationFragment"
        const val NETWORK_ERROR_MESSAGE = "网络连接不可用"
        const val OPEN_LINK_ERROR_MESSAGE = "无法打开链接"
    }

    private var pageState: PageState? = null
    private var messageViewModel: MessageViewModel? = null
    private lateinit var mAdapter: NotificationAdapter
    private var latestMessage: MessageSummary? = null

    private val conversationId = "100001"
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun createPage(): PageConfig {
        return PageConfig(R.layout.fragment_notifycation, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
            .addBindingParam(BR.adapter, mAdapter)
    }

    override fun initData() {
        pageState = getFragmentViewModel(PageState::class.java)
        messageViewModel = getFragmentViewModel(
            MessageViewModel::class.java
        )
        mAdapter = NotificationAdapter(context)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(messageViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupItemClick()
        setupRefresh()
        observeMessages()
        setupHeaderClick()
        loadNotices()
    }

    override fun onResume() {
        super.onResume()
        if (pageState != null && !pageState!!.hasData) {
            if (!pageState!!.loading) {
                loadNotices()
            }
        }
        loadLatestMessage()
        registerMessageListener()
    }

    override fun onPause() {
        super.onPause()
        unregisterMessageListener()
    }

    private fun registerMessageListener() {
        try {
            EaseImHelper.getInstance().getChatManager().addMessageListener(messageListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterMessageListener() {
        try {
            EaseImHelper.getInstance().getChatManager().removeMessageListener(messageListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var commonConfig: Common = KeyValueProvider.get(
        Common::class.java)

    private val messageListener: EMMessageListener = object : EMMessageListener {
        override fun onMessageReceived(messages: List<EMMessage>) {
            for (message in messages) {
                if (message.conversationId() == conversationId) {
                    activity?.runOnUiThread { loadLatestMessage() }
                }
            }
        }

        override fun onCmdMessageReceived(messages: List<EMMessage>) {
        }

        override fun onMessageRead(messages: List<EMMessage>) {
            for (message in messages) {
                if (message.conversationId() == conversationId) {
                    activity?.runOnUiThread { loadLatestMessage() }
                }
            }
        }

        override fun onMessageRecalled(messages: List<EMMessage>) {
        }

        override fun onMessageChanged(message: EMMessage, change: Any) {
            if (message.conversationId() == conversationId) {
                activity?.runOnUiThread { loadLatestMessage() }
            }
        }
    }

    private fun setupItemClick() {
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(item: NoticeApi.NoticeItem?) {
                if (item != null && !item.url.isNullOrEmpty()) {
                    openLink(item.url, item.title)

                    // 记录已读
                    var readRecord = commonConfig.notificationReadRecord().get()
                    if (readRecord == null) {
                        readRecord = HashSet<String>()
                    }
                    readRecord.add(item.noticeId.toString())
                    commonConfig.notificationReadRecord().set(readRecord)

                    // 刷新列表
                    val items = pageState?.items?.get()
                    if (items != null) {
                        pageState?.items?.set(items) // 触发数据变化通知
                    }
                }
            }
        })
    }

    private fun setupRefresh() {
        binding?.swipeRefresh?.setOnRefreshListener {
            loadNotices()
            loadLatestMessage()
        }
    }

    private fun setupHeaderClick() {
        binding?.listIteaseLayout?.setOnClickListener { openChatActivity() }
        loadLatestMessage()
    }

    private fun observeMessages() {
        messageViewModel?.noticeResult?.observe(viewLifecycleOwner) { notices ->
            if (notices != null && !notices.isEmpty()) {
                pageState?.items?.set(notices)
                pageState?.hasData = !notices.isEmpty()
            }
            pageState?.loading = false
            binding?.swipeRefresh?.setRefreshing(false)
        }
    }

    private fun loadNotices() {
        if (!NetworkUtils.isConnected()) {
            Toaster.show(NETWORK_ERROR_MESSAGE)
            pageState?.loading = false
            binding?.swipeRefresh?.setRefreshing(false)
            return
        }
        pageState?.loading = true
        messageViewModel?.requestNoticeMessage()
    }

    private fun openChatActivity() {
        try {
            ChatActivityEaseLm.actionStart(activity, conversationId, 1)
        } catch (e: Exception) {
            e.printStackTrace()
            Toaster.show("系统通知详情")
        }
    }

    private fun openLink(url: String, title: String) {
        try {
            WebViewLauncher.open(getContext(), title, url)
        } catch (e: Exception) {
            Toaster.show(OPEN_LINK_ERROR_MESSAGE)
            e.printStackTrace()
        }
    }

    private fun loadLatestMessage() {
        try {
            val conversation: EMConversation? = EaseImHelper.getInstance().getConversation(
                conversationId,
                EMConversation.EMConversationType.HelpDesk,
                true
            )

            if (conversation != null) {
                val unreadCount = conversation.getUnreadMsgCount()
                val lastMessage: EMMessage? = conversation.getLastMessage()

                var summary: MessageSummary = MessageSummary()
                summary.setUnreadCount(unreadCount)
                summary.setTime(if (lastMessage != null) lastMessage.msgTime else System.currentTimeMillis())

                if (lastMessage != null) {
                    summary.setText(describeMessage(lastMessage))
                    summary.setType(lastMessage.getType().name)
                    summary.setStatus(lastMessage.getStringAttribute("status") ?: "")
                    summary.setFrom(lastMessage.getStringAttribute("from") ?: "")
                }

                latestMessage = summary
                renderLatestMessage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            latestMessage = MessageSummary("暂无系统消息", 0, System.currentTimeMillis())
            renderLatestMessage()
        }
    }

    private fun describeMessage(message: EMMessage): String {
        when (message.getType()) {
            EMMessage.Type.TXT -> {
                val textBody: EMTextMessageBody? = message.getBody() as? EMTextMessageBody
                return textBody?.getMessage() ?: "文本消息"
            }

            EMMessage.Type.IMAGE -> return "图片消息"
            EMMessage.Type.VOICE -> return "语音消息"
            EMMessage.Type.VIDEO -> return "视频消息"
            EMMessage.Type.FILE -> return "文件消息"
            EMMessage.Type.LOCATION -> return "位置消息"
            else -> return "系统消息"
        }
    }

    private fun renderLatestMessage() {
        if (latestMessage == null) {
            return
        }

        binding?.message?.setText(if (TextUtils.isEmpty(latestMessage!!.text)) "没有系统消息" else latestMessage!!.text)

        val date = Date(latestMessage!!.time)
        binding?.time?.setText(timeFormat.format(date))

        if (latestMessage!!.unreadCount > 0) {
            binding?.unreadMsgNumber?.setText(latestMessage!!.unreadCount.toString())
            binding?.unreadMsgNumber?.setVisibility(View.VISIBLE)
            binding?.unreadMsgNumberRight?.setText(latestMessage!!.unreadCount.toString())
            binding?.unreadMsgNumberRight?.setVisibility(View.VISIBLE)
        } else {
            binding?.unreadMsgNumber?.setVisibility(View.GONE)
            binding?.unreadMsgNumberRight?.setVisibility(View.GONE)
        }
    }

    @Keep
    inner class ClickProxy {
        fun logoClick() {
        }

        fun clickRetry() {
            loadNotices()
        }
    }

    class PageState : StateHolder() {
        val items: State<List<NoticeApi.NoticeItem>> = State<List<NoticeApi.NoticeItem>>(ArrayList<NoticeApi.NoticeItem>())

        var loading: Boolean = false

        var hasData: Boolean = false

    }
}
