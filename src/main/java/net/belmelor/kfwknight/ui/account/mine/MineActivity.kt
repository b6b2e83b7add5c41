/*
 * Shows the account page, filling PageState from two user-info sources and keeping the `sfl_ai`
 * frame colour and the `loggedIn` flag in step with `AppConfigLoader`. `initData2` must create
 * both view models before `createPage`, `getLifecycleObservers` and `onCreate` use them.
 * `onCreate` then wires the observers and finds `sfl_ai`, which `onResume` and `onMessageEvent`
 * need. `ClickProxy` reads and writes the same PageState, posts EventBus messages, opens screens,
 * or requests Bluetooth permission before starting `AppConfigLoader`.
 */
package net.belmelor.kfwknight.ui.account.mine

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer

import annotations.ClickHandler

import com.blankj.utilcode.util.ColorUtils
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.permissions.XXPermissions
import com.hjq.shape.layout.ShapeFrameLayout
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.app.AppConfigLoader
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityMineBinding
import net.belmelor.kfwknight.event.FlagEvent
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.permission.PermissionCallback
import net.belmelor.kfwknight.permission.PermissionHelper
import net.belmelor.kfwknight.ui.certificate.step1.CertificateOverActivity
import net.belmelor.kfwknight.ui.webview.WebViewLauncher
import net.belmelor.net.model.HttpCacheManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import audit.AuditStatusChecker

class MineActivity : AppBindingActivity<ActivityMineBinding>() {
    /**
     * Obtained in `initData2`; every UI update goes through it, so nothing may touch it before
     * that call.
     */
    private lateinit var mStates: PageState

    /**
     * Null until `initData2` runs; registered as a lifecycle observer so that its `onCreate` loads
     * the cached user info.
     */
    private var viewModel: MineViewModel? = null
    /**
     * Set in `onCreate` after `super.onCreate`; `onResume` and `onMessageEvent` recolour it, so
     * they rely on `onCreate` having run.
     */
    private lateinit var mSflAi: ShapeFrameLayout

    // 更新用户信息
    private fun applyUserInfo(user: UserInfo?) {
        // A null user is ignored, so previously shown info stays; a null mobile likewise leaves
        // the old mobile text in place.
        if (user != null) {
            mStates.userInfo.set(user)
            user.mobile?.let { mobile ->
                mStates.mobile.set(maskMobile(mobile))
            }
        }
    }

    /**
     * 请求权限
     */
    private fun requestPermissions() {
        XXPermissions
            .with(this)
            .permission(
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            ).request { permissions, allGranted ->
                onPermissionsResult(permissions, allGranted)
            }
    }

    private fun onPermissionsResult(permissions: List<String>, allGranted: Boolean) {
        if (allGranted) {
            AppConfigLoader.getInstance()
                .start()
        }
    }


    /**
     * Only 11-character numbers are masked, keeping the first three and last four characters:
     * 13812345678 becomes 138****5678. Any other length is returned unchanged.
     */
    private fun maskMobile(mobile: String): String {
        return if (mobile.length == 11) mobile.substring(
            0,
            3
        ) + "****" + mobile.substring(7) else mobile
    }

    private fun applyUserInfoFromModel(user: UserInfo) {
        mStates.userInfo.set(user)
        user.mobile?.let { mobile ->
            mStates.mobile.set(maskMobile(mobile))
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun createPage(): PageConfig {
        // 10、2 为数据绑定变量的 id
        return PageConfig(R.layout.activity_mine, BR.vm, mStates)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        mStates = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(MineViewModel::class.java)
    }

    /**
     * Reads `viewModel`, so `initData2` must already have run or the array holds null.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf<LifecycleObserver?>(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Delivers the snapshot that MineViewModel took from UserSession at lifecycle `onCreate`;
        // the UserSession observer below follows later changes, and both write the same states.
        viewModel?.let {
            it.userInfo.observe(
                this,
                Observer<UserInfo> { user: UserInfo -> this.applyUserInfoFromModel(user) })
        }

        mSflAi =
            findViewById<ShapeFrameLayout>(R.id.sfl_ai)

        UserSession.getInstance()
            .getUserInfo()
            .observe(this, Observer<UserInfo?> { userInfo ->
                this.applyUserInfo(
                    userInfo
                )
            })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: FlagEvent) {
        // Only type 18 is handled; the enabled flag sets `loggedIn` and picks `qf_green_light` or
        // `gray_ca` for `sfl_ai`, the same as `onResume` does.
        if (msg.type == 18) {
            mStates.loggedIn.set(msg.isEnabled())
            mSflAi.shapeDrawableBuilder
                .setSolidColor(if (msg.isEnabled()) ColorUtils.getColor(R.color.qf_green_light) else ColorUtils.getColor(R.color.gray_ca))
                .intoBackground()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so that changes made while the page was hidden appear;
        // afterwards type 16 is posted for other subscribers.
        mStates.loggedIn.set(AppConfigLoader.getInstance().isEnabled())
        mSflAi.shapeDrawableBuilder
            .setSolidColor(if (AppConfigLoader.getInstance().isEnabled()) ColorUtils.getColor(R.color.qf_green_light) else ColorUtils.getColor(R.color.gray_ca))
            .intoBackground()
        EventBus.getDefault().post(MessageEvent(16))
    }

    // 定义状态类
    class PageState : StateHolder() {
        /**
         * Starts with an empty UserInfo so that `get()` is non-null before the first update.
         */
        var userInfo: State<UserInfo> = State(UserInfo())
        val mobile: State<String> = State("")
        /**
         * True means the masked form is displayed, matching the masked text that `applyUserInfo`
         * writes.
         */
        var phoneVisible: State<Boolean> = State(true)

        var loggedIn: State<Boolean> = State(false)
    }

    /**
     * Passed to the layout as binding variable click; inner so that handlers can read `mStates` and
     * start activities.
     */
    @Keep
    inner class ClickProxy {
        @ClickHandler
        fun mineRealnameRoot(view: View) {
            val user: UserInfo? = mStates.userInfo.get()
            // A null user passes a null status to the checker. When certification is needed, event
            // 15 is posted; otherwise the certificate screen opens in its PASSED state.
            if (AuditStatusChecker.needsCertification(user?.auditStatus)) {
                EventBus.getDefault().post(MessageEvent(15))
            } else {
                val intent = Intent(activity, CertificateOverActivity::class.java)
                intent.putExtra("key_ui_status", "PASSED")
                startActivity(intent)
            }
        }

        @ClickHandler
        fun mineDeviceRoot(view: View) {
            // Asks only for the two Bluetooth permissions, using a PermissionCallback built from
            // PermissionHelper's description; `AppConfigLoader` starts only when both are granted.
            XXPermissions
                .with(this@MineActivity)
                .permission(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                ).interceptor(PermissionCallback(PermissionHelper.createHelper()))
                .request { _, allGranted ->
                    if (allGranted) {
                        AppConfigLoader.getInstance()
                            .start()
                    }
                }
        }

        @ClickHandler
        fun mineHealthRoot(view: View) {
            // No navigation happens here; the handler only passes a fixed unavailable-feature
            // message to `Toaster.show`.
            Toaster.show("功能暂不可用")
        }

        @ClickHandler
        fun mineCarRoot(view: View) {
            // 车辆认证
            val url = "/flow/view/car_authenstate?cookie=" + Uri.encode(HttpCacheManager.getCookiePure())
            // The cookie from `HttpCacheManager` is appended to a relative path as a query
            // parameter, and the page opens with a fixed title.
            WebViewLauncher.start(
                this@MineActivity,
                "车辆认证",
                url
            )
        }

        @ClickHandler
        fun phoneBtn(view: View) {
            val user: UserInfo? = mStates.userInfo.get()
            // A missing user or mobile falls back to an empty string, which the mask leaves empty.
            val mobile = user?.mobile ?: ""
            // Flips the flag first, then writes the text for the new state: true shows the masked
            // number, false shows the full one.
            mStates.phoneVisible.set(!mStates.phoneVisible.get()!!)
            if (mStates.phoneVisible.get() == true) {
                mStates.mobile.set(maskMobile(mobile))
            } else {
                mStates.mobile.set(mobile)
            }
        }
    }
}
