/*
 * Drives the account settings screen. It shows the signed-in user's gender, masked phone number
 * and avatar, and routes taps to editing, cache clearing, autostart permission, account
 * cancellation and logout. PageState holds the values the layout binds to. SettingsViewModel runs
 * the gender update and logout requests and reports back through observed results. The session's
 * user info is the source of truth: onCreate copies it into PageState and re-derives the texts
 * whenever it changes, and a successful gender change writes the picked value back into the
 * session, which fires that same observer.
 */
package net.belmelor.kfwknight.ui.account.setting

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import audit.AuditStatusChecker
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import java.io.File
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.app.AppPaths
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.base.NewPageActivity
import net.belmelor.kfwknight.databinding.ActivitySettingsBinding
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.account.PersonalActivity
import net.belmelor.kfwknight.ui.account.setting.about.AboutActivity
import net.belmelor.kfwknight.ui.account.setting.cancle.CommonWebFragment
import net.belmelor.kfwknight.ui.account.setting.cancle.WebPageController
import net.belmelor.kfwknight.ui.account.setting.changepassword.ChangePasswordActivity
import net.belmelor.kfwknight.ui.account.setting.changephone.ChangePhoneActivity
import net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity
import net.belmelor.kfwknight.ui.webview.WebViewLauncher
import net.belmelor.kfwknight.util.BatteryUtils
import net.belmelor.net.api.apiconst.ApiConstant
import org.greenrobot.eventbus.EventBus

class SettingsActivity : AppBindingActivity<ActivitySettingsBinding>() {
    /**
     * Set in initData2 and null until then. Every use is a safe call except in createPage and
     * clickRootGexing.
     */
    private var pageState: PageState? = null
    /**
     * Also returned from getLifecycleObservers, so it is registered as a lifecycle observer of
     * this activity.
     */
    private var viewModel: SettingsViewModel? = null

    /**
     * Re-reads the persisted personalise flag and pushes it into both PageState and the switch
     * icon, so the state, the stored config and the picture agree again.
     */
    fun refreshPersonaliseSwitch() {
        val selected = KeyValueProvider.get(Configs::class.java).personaliseSelect().get()
        pageState?.personaliseSelect?.set(selected)
        (findViewById(R.id.person_cell_open_close) as ImageView).setImageResource(if (selected) R.drawable.vector_switch_on_green else R.drawable.vector_switch_off_gray)
    }

    /**
     * If this runs before initData2, the array holds a single null.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * createPage dereferences pageState, so this must have run before the page is built.
     */
    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(SettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds PageState with the current session user before observing, so the texts below are
        // filled right away.
        UserSession.instance().userInfo()?.value?.let {
            pageState?.userInfo?.set(it)
        }
        refreshGenderText()
        refreshMobileText()
        // Fires on every user info update, including the one saveGender triggers, keeping the
        // mobile and gender texts in step with the session.
        UserSession.instance().userInfo()?.observe(this,
            Observer { info ->
                if (info != null) {
                    pageState?.userInfo?.set(info)
                    refreshMobileText()
                    refreshGenderText()
                }
            })
        // Only a successful response counts. A failed one leaves the session gender and avatar
        // unchanged, though pageState.gender already holds the picked value.
        viewModel?.getGenderResult()?.observe(this,
            Observer{
                if (it.responseStatus.isSuccess) {
                    onModifySuccess()
                }
            })
        viewModel?.getLogoutResult()?.observe(
            this,
            Observer {
                // Compared with true, so a null or false result does nothing. The event is posted
                // before finish.
                if (it == true) {
                    EventBus.getDefault().post(MessageEvent(-101))
                    finish()
                }
            })
    }

    /**
     * Builds the gender label from the session user, then redraws the avatar, since both depend on
     * the same gender value.
     */
    private fun refreshGenderText() {
        pageState?.genderText?.set(
            if (!AuditStatusChecker.needsCertification(
                    UserSession.instance().userInfo()?.value?.auditStatus
                )
            ) {
                // Example: gender 2 gives "女", while a missing user or any value other than 1 or 2
                // gives an empty label. When AuditStatusChecker.needsCertification returns true for the audit
                // status, the label stays empty whatever the gender.
                when (UserSession.instance().userInfo()?.value?.gender ?: 0) {
                    1 -> "男"
                    2 -> "女"
                    else -> ""
                }
            } else {
                ""
            }
        )
        refreshHeadImage()
    }



    /**
     * A missing user or mobile becomes an empty string, which maskPhone returns unchanged.
     */
    private fun refreshMobileText() {
        val mobile = UserSession.instance().userInfo()?.value?.mobile ?: ""
        pageState?.mobileText?.set(maskPhone(mobile))
    }

    /**
     * Only exactly 11 characters are masked, keeping the first three and the last four, so
     * "13812345678" becomes "138****5678". Any other length, including empty, is shown as is.
     */
    private fun maskPhone(phone: String): String {
        if (phone.length != 11) return phone
        return phone.substring(0, 3) + "****" + phone.substring(7)
    }

    private fun refreshHeadImage() {
        val ivHead = findViewById<ImageView>(R.id.iv_head)
        // An unknown or missing gender falls back to the same icon as gender 1.
        val gender = UserSession.instance().userInfo()?.value?.gender ?: 0
        when (gender) {
            1 -> ivHead.setImageResource(R.drawable.icon_man)
            2 -> ivHead.setImageResource(R.drawable.icon_woman)
            else -> ivHead.setImageResource(R.drawable.icon_man)
        }
    }


    /**
     * Reads the gender the picker stored in PageState, not the server response. The picker must
     * therefore set pageState.gender before it sends the request.
     */
    private fun saveGender() {
        val genderValue = pageState?.gender?.get() ?: 0
        val userInfo = UserSession.instance().userInfo()?.value
        // The user object is changed in place and then reassigned as the value so observers are
        // notified. With no signed-in user nothing happens.
        userInfo?.apply {
            gender = genderValue
            UserSession.instance().userInfo().value = this
        }
    }


    /**
     * Called only after the server reports success. The toast comes first, then the session is
     * updated and the avatar redrawn.
     */
    private fun onModifySuccess() {
        Toaster.show("修改成功")
        this.saveGender()
        this.refreshHeadImage()

    }

    /**
     * Tries to open a device vendor's own autostart management screen, chosen by an exact,
     * case-sensitive match on the manufacturer string.
     */
    private fun openAutoStartPermission(context: Context) {
        val manufacturer = BatteryUtils.manufacturer()
        val intent = Intent()
        try {
            // The flag lets the intent start from any context passed in, not only an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var component: ComponentName? = null

            when (manufacturer) {
                "Letv" -> intent.action = "com.letv.android.permissionautoboot"
                "Xiaomi" -> component = ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                )

                "vivo" -> component = ComponentName.unflattenFromString(
                    "com.iqoo.secure/.safeguard.PurviewTabActivity"
                )
                "OPPO" -> component = ComponentName.unflattenFromString(
                    "com.oppo.safe/.permission.startup.StartupAppListActivity"
                )
                "ulong" -> component = ComponentName(
                    "com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity"
                )
                "samsung" -> component = ComponentName(
                    "com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"
                )
                "HUAWEI" -> component = ComponentName.unflattenFromString(
                    "com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"
                )
                "Meizu" -> component = ComponentName.unflattenFromString(
                    "com.meizu.safe/.permission.PermissionMainActivity"
                )
                else -> {
                    // Unmatched manufacturers get this app's own details page in system settings,
                    // addressed by a package URI.
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", context.packageName, null)
                }
            }
            // For the action-only branches, component stays null, so the intent resolves by its
            // action alone.
            intent.component = component
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start the chosen screen, for example when that activity does not
            // exist on the device, falls back to the general settings page.
            context.startActivity(Intent("android.settings.SETTINGS"))
        }
    }

    override fun createPage(): PageConfig {
        // The !! throws if initData2 has not run first.
        return PageConfig(R.layout.activity_settings, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    /**
     * Kept from code shrinking; its methods are called from the layout binding rather than from
     * code in this class.
     */
    @Keep
    inner class ClickProxy {
        fun clickHead() {
            startActivity(Intent(this@SettingsActivity, PersonalActivity::class.java))
        }

        fun clickRootNicheng(view: View) {
            val intent =
                Intent(this@SettingsActivity, NickNameActivity::class.java)
            // REQUEST_NICKNAME tags this launch, but onActivityResult only passes results to
            // super.
            startActivityForResult(intent, REQUEST_NICKNAME)
        }

        fun clickRootHead(view: View) {
        }

        fun clickRootPhone(view: View) {
            val intent =
                Intent(this@SettingsActivity, ChangePhoneActivity::class.java)
            startActivity(intent)
        }

        fun clickRootMima(view: View) {
            startActivity(
                Intent(
                    this@SettingsActivity,
                    ChangePasswordActivity::class.java
                )
            )
        }

        /**
         * Shows a confirm sheet. On confirm it deletes the whole cache directory and reports the
         * outcome in a toast.
         */
        fun clickRootHuancun(view: View) {
            // 创建 BottomSheetDialog
            val dialog = BottomSheetDialog(this@SettingsActivity)
            // 1. 加载布局
            val contentView: View = layoutInflater.inflate(R.layout.dialog_clear_cache, null)
            dialog.setContentView(contentView)
            // 去掉背景的白色
            dialog.setOnShowListener { dialogInterface ->
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // design_bottom_sheet is the sheet container in the material library. Clearing its
                // background and tint leaves only the inflated layout's own background visible.
                if (bottomSheet != null) {
                    // 设置 BottomSheet 的背景为透明
                    bottomSheet.setBackgroundResource(android.R.color.transparent)
                    // 清除 BottomSheet 上的背景色
                    ViewCompat.setBackgroundTintList(bottomSheet, null)
                }
            }
            // 2. 绑定点击事件
            val btnConfirm = contentView.findViewById<TextView>(R.id.tvConfirm)
            val btnCancel = contentView.findViewById<TextView>(R.id.tvCancel)
            // 3. 设置点击事件
            btnConfirm.setOnClickListener {
                // Any exception during deletion is caught and shown with its message. The sheet is
                // dismissed in every case.
                try {
                    // 获取缓存文件夹
                    val cacheDir = File(AppPaths.cachePath())
                    if (cacheDir.exists() && cacheDir.isDirectory) {
                        // Removes the directory itself as well as its contents. The boolean result
                        // is not checked.
                        deleteDirectory(cacheDir)  // 删除缓存目录
                        Toaster.show("缓存清除成功")
                    } else {
                        Toaster.show("没有找到缓存文件")
                    }
                } catch (e: Exception) {
                    Toaster.show("清除缓存失败: ${e.message}")
                }
                dialog.dismiss()
            }
            btnCancel.setOnClickListener { dialog.dismiss() }
            // 显示弹窗
            dialog.show()
        }

        fun deleteAccount() {}
        fun aboutUs() {}
        fun clearCache() {}
        fun clickFAQ() {}
        fun privacyPolicy() {}
        fun agreement() {}
        fun go2OfficialWeb() {}
        fun checkUpdate() {}
        fun logout() {}
        /**
         * Passes the activity itself as the context for starting the settings screen.
         */
        fun clickRootQidong(view: View) {
            this@SettingsActivity.openAutoStartPermission(this@SettingsActivity)
        }

        fun clickRootTuisong(view: View) {
            // Guarded because getActivity may return null. The page opens in WebViewLauncher under
            // a fixed title.
            val activity = this@SettingsActivity.activity
            if (activity != null) {
                WebViewLauncher.open(activity, "推送强化设置", "http://x.eqxiu.com/s/tEjQciUd")
            }
        }

        /**
         * Opens the gender picker only when the gender label already has text. An empty label,
         * from an unknown gender or the audit case, blocks changing it.
         */
        fun clickRootXingbie() {
            // If the binding is null, nothing happens.
            val settingsBinding = binding2
            if (settingsBinding != null) {
                val text = settingsBinding.tvXingbie.text ?: return // 返回空判断
                if (TextUtils.isEmpty(text)) {
                    return
                }
                // 创建 BottomSheetDialog
                val dialog = BottomSheetDialog(this@SettingsActivity)
                val contentView: View =
                    layoutInflater.inflate(R.layout.dialog_select_gender, null)
                dialog.setContentView(contentView)
                // 去掉背景的白色
                dialog.setOnShowListener { dialogInterface ->
                    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    if (bottomSheet != null) {
                        // 设置 BottomSheet 的背景为透明
                        bottomSheet.setBackgroundResource(android.R.color.transparent)
                        // 清除 BottomSheet 上的背景色
                        ViewCompat.setBackgroundTintList(bottomSheet, null)
                    }
                }

                val tvMale = contentView.findViewById<TextView>(R.id.tvMale)
                val tvFemale: TextView = contentView.findViewById<TextView>(R.id.tvFemale)
                val tvCancel: TextView = contentView.findViewById<TextView>(R.id.tvCancel)
                // Each choice records the value in PageState first and then sends the request,
                // because saveGender later reads PageState when the result succeeds.
                tvMale.setOnClickListener {
                    this@SettingsActivity.pageState?.gender?.set(1)
                    this@SettingsActivity.viewModel?.requestGender(1)
                    dialog.dismiss()
                }
                tvFemale.setOnClickListener {
                    this@SettingsActivity.pageState?.gender?.set(2)
                    this@SettingsActivity.viewModel?.requestGender(2)
                    dialog.dismiss()
                }
                tvCancel.setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
        }

        /**
         * Flips the personalise flag and keeps three places in step: PageState, the persisted
         * config and the switch icon. A toast then shows the new state.
         */
        fun clickRootGexing(view: View) {
            val current = this@SettingsActivity.pageState?.personaliseSelect?.get()
            // Requires pageState and its flag to be present; the !! throws otherwise.
            val newValue = !current!!
            this@SettingsActivity.pageState?.personaliseSelect?.set(newValue)
            KeyValueProvider.get(Configs::class.java).personaliseSelect().set(newValue)
            (findViewById(R.id.person_cell_open_close) as ImageView).setImageResource(if (newValue) R.drawable.vector_switch_on_green else R.drawable.vector_switch_off_gray)
            Toaster.show(if (newValue) "个性化推送已开启" else "个性化推送已关闭")
        }

        /**
         * Opens the account cancellation notice as a web page hosted by NewPageActivity.
         */
        fun clickRootZhuxiao(view: View) {
            val value = UserSession.instance().userInfo()?.value
            // Without a signed-in user, the phone query parameter is sent empty.
            val phone = value?.mobile ?: ""

            val bean = WebPageController(
                "账户注销",
                ApiConstant.account_cancel_notice + "?phone=" + phone,
                false
            ).apply {
                isVisible = true
                pages = 1
            }

            val intent = Intent(
                this@SettingsActivity,
                NewPageActivity::class.java
            ).apply {
                putExtra("intent_title", bean.title)
                // NewPageActivity is told which fragment to show by its class name string. The
                // fragment gets the controller under key_web_content, with the title also passed
                // as its own extra.
                putExtra("fragmentName", CommonWebFragment::class.java.name)
                putExtra("intent_show_title", true)
                putExtra("key_web_content", bean)
            }

            // Started with request code 0, whose result onActivityResult only hands to super.
            this@SettingsActivity.startActivityForResult(intent, 0)
        }


        fun clickRootGuanyu(view: View) {
            startActivity(
                Intent(
                    this@SettingsActivity,
                    AboutActivity::class.java
                )
            )
        }

        /**
         * Only sends the request. Closing the screen happens in the logoutResult observer.
         */
        fun clickTuichu(view: View) {
            viewModel?.logout()
        }
    }

    /**
     * Holds the values the layout binds to. headPath and personaliseSelect start from the stored
     * config when the holder is created; the rest start from defaults.
     */
    class PageState : StateHolder() {

        private val configs: Configs = KeyValueProvider.get(Configs::class.java)

        var headPath = State(configs.userHeadAssetsPath().get())

        var userInfo = State(UserInfo())

        var genderText = State("")

        var mobileText = State("")

        /**
         * Starts at 0 and is changed only by the gender picker.
         */
        var gender = State(0)

        var personaliseSelect = State(configs.personaliseSelect().get())
    }

    companion object {
        /**
         * Request code for the nickname screen.
         */
        private const val REQUEST_NICKNAME = 1001
    }

    // 删除缓存
    private fun deleteDirectory(directory: File): Boolean {
        // Works depth-first: files are deleted, subdirectories are emptied recursively, then the
        // directory itself is removed. A missing directory returns false without touching
        // anything.
        if (directory.exists()) {
            val files = directory.listFiles()
            // listFiles returns null when the path cannot be listed, in which case only the
            // directory delete is tried.
            if (null != files) {
                for (i in files.indices) {
                    if (files[i].isDirectory) {
                        deleteDirectory(files[i])
                    } else {
                        files[i].delete()
                    }
                }
            }
            // Reports only whether the top directory was removed. A failure on an inner file is
            // not reported directly, though a directory left non-empty makes this false.
            return directory.delete()
        }
        return false
    }
}
