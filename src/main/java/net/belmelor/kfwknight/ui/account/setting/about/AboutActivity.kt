/*
 * Shows the about page. The current user and an upgrade status are pushed into PageState, which
 * the layout binds as vm, and ClickProxy, bound as click, handles link and version
 * taps. initData2 must set pageState before createPage runs, or the !! throws. onCreate builds an
 * UpgradeChecker, wires the version label and log-share button, and asks for the upgrade config.
 * Log sharing packs files on the IO dispatcher, then returns to the main dispatcher to hide the
 * loading view and share.
 */
package net.belmelor.kfwknight.ui.account.setting.about

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.coding.me.common.utils.DeviceInfoUtils
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import java.io.File
import logging.share.LogShareHelper
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityAboutBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.webview.WebUrls
import net.belmelor.kfwknight.ui.webview.WebViewLauncher
import net.belmelor.kfwknight.upgrade.AppUpgradeConfig
import net.belmelor.kfwknight.upgrade.UpgradeChecker

class AboutActivity : AppBindingActivity<ActivityAboutBinding>() {
    private var pageState: PageState? = null

    private var viewModel: AboutViewModel? = null

    private var upgradeChecker: UpgradeChecker? = null

    // 添加点击计数
    private var clickCount = 0
    private var lastClickTime = 0L

    override fun createPage(): PageConfig {
        // 10、2 为数据绑定变量 id
        return PageConfig(R.layout.activity_about, BR.vm, pageState!!).addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(AboutViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Returning viewModel here lets its onCreate receive an owner and build its
        // AccountRepository.
        return arrayOf(viewModel)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userInfo: UserInfo? = UserSession.getInstance().getUserInfo().value
        // With no session user, userInfoState keeps the blank UserInfo that PageState starts with.
        if (userInfo != null) {
            pageState?.getUserInfoState()?.set(userInfo)
        }

        // 初始化升级检查器
        upgradeChecker = UpgradeChecker.create(this)

        // 使用 ViewBinding 设置版本信息和点击事件
        setupViews()

        // 检查升级
        checkUpgrade()
    }

    private fun setupViews() {
        try {
            // 使用 ViewBinding 设置版本信息
            // 一秒内连续点击五次显示设备信息
            binding2?.tvVersion?.setOnClickListener { v: View ->
                val currentTime = System.currentTimeMillis()
                // The gap is measured from the previous counted tap, not from the first of the
                // five. Taps at 0, 900, 1800, 2700 and 3600 ms still reach clickCount 5, while any
                // gap over 1000 ms restarts the count at 1.
                if (currentTime - lastClickTime > 1000) {
                    clickCount = 1 // 重置计数
                } else {
                    clickCount++
                    if (clickCount >= 5) {
                        showDeviceInfo()
                        // lastClickTime is not updated on the fifth tap, so a sixth tap within a
                        // second of the fourth starts counting again from 1.
                        clickCount = 0
                        return@setOnClickListener
                    }
                }
                lastClickTime = currentTime
            }
            binding2?.tvVersion?.setText("当前版本号：" + AppUtils.getAppVersionName())
            // 设置分享日志按钮
            binding2?.btnShareLog?.setOnClickListener {
                    v: View -> shareLog()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // 如果获取版本失败，使用默认值
            val tvVersion = findViewById<TextView>(R.id.tv_version)
            // Used only when reading the version throws NameNotFoundException; the label then
            // shows this fixed text.
            tvVersion.text = "2.8.0.3"
        }
    }

    /**
     * 分享日志文件
     */
    private fun shareLog() {
        // When canShare returns false, the tap does nothing and no loading view appears.
        if (!LogShareHelper.canShare(this)) {
            return
        }

        showLoading("日志搜集中...")
        // packLogs runs on the IO dispatcher, and the loading view stays up until shareLogFile
        // hides it on the main dispatcher.
        CoroutineLRZContext.Execute(Dispatcher.IO) { collectLogs() }
    }

    private fun collectLogs() {
        val logFile = LogShareHelper.packLogs(this)
        CoroutineLRZContext.Execute(Dispatcher.MAIN) { shareLogFile(logFile) }
    }

    private fun shareLogFile(logFile: File) {
        dismissLoading()
        // 分享文件
        LogShareHelper.shareFile(this,logFile)
    }

    /**
     * 显示设备信息
     */
    private fun showDeviceInfo() {
        val deviceInfo: String = DeviceInfoUtils.getDeviceInfo()
        // 显示设备信息
        binding2?.tvDeviceInfo?.setText(deviceInfo)
        // The same text is shown in tvDeviceInfo, copied to the clipboard and revealed in its
        // container, and nothing here hides it again.
        ClipboardUtils.copyText(deviceInfo)
        Toast.makeText(this, "设备信息已复制到剪贴板", Toast.LENGTH_SHORT).show()
        // 显示设备信息容器
        binding2?.deviceContainer?.visibility = View.VISIBLE
    }

    private fun checkUpgrade() {
        upgradeChecker?.fetchConfig { config: AppUpgradeConfig ->
            if (config.needUpdate()) {
                // Only an available update changes the status; otherwise it stays at the empty
                // string PageState starts with.
                pageState?.getStatusState()?.set("有新版本")
            }
        }
    }

    class PageState : StateHolder() {
        private val statusSource: Configs = KeyValueProvider.get(Configs::class.java)
        private var userInfoState: State<UserInfo> =
            State(UserInfo())
        private var statusState: State<String> = State("")
        /**
         * Read once from Configs when PageState is built, so later changes to userHeadAssetsPath
         * are not picked up here.
         */
        var headAssetsPath: State<String> = State(statusSource.userHeadAssetsPath().get())

        fun getUserInfoState(): State<UserInfo> {
            return userInfoState
        }

        fun setUserInfoState(state: State<UserInfo>) {
            userInfoState = state
        }

        fun getStatusState(): State<String> {
            return statusState
        }

        fun setStatusState(state: State<String>) {
            statusState = state
        }
    }

    @Keep
    inner class ClickProxy {
        fun clickGuanWang(view: View) {
            activity?.let {
                WebViewLauncher.open(
                    it,
                    "示例官网",
                    "http://www.homepage.example"
                )
            }
        }

        fun clickKnight(view: View) {
            activity?.let { WebViewLauncher.open(it, "骑士协议", "/flow/view/service_agreement?device=android&h=1") }
        }

        fun clickPrivacy(view: View) {
            //隐私政策
            activity?.let { WebViewLauncher.open(it, "隐私协议", WebUrls.PRIVACY_POLICY) }
        }

        fun clickVersion(view: View) {
            // While an upgrade is running, a tap only passes a message to Toaster.show; otherwise
            // checkForUpdate(true) starts a check.
            if (upgradeChecker?.isUpgrading() == true) {
                Toaster.show("正在升级中...")
            } else {
                upgradeChecker?.checkForUpdate(true)
            }
        }
    }
}
