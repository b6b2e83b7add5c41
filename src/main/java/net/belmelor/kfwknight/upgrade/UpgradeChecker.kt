package net.belmelor.kfwknight.upgrade

import androidx.fragment.app.FragmentActivity
import net.belmelor.kfwknight.bean.CheckAppUpdateBean
import net.belmelor.kfwknight.bean.DataResponse
import net.belmelor.kfwknight.global.KfwApplication
import net.belmelor.kfwknight.global.upgrde.AppUpdater
import net.belmelor.kfwknight.global.upgrde.UpgradeProgressDialog
import net.belmelor.kfwknight.net.ApiService
import net.belmelor.kfwknight.net.BaseResponseCallback

/**
 * A screen's upgrade check: reads the server's offer as an AppUpgradeConfig (mode 0 suggested,
 * 1 forced, -1 when the server's version is not newer than this app), and runs the app's
 * AppUpdater flow (prompt, download with progress, install) on demand.
 */
class UpgradeChecker private constructor(private val activity: FragmentActivity) {
    private val updater = AppUpdater()

    fun fetchConfig(callback: (AppUpgradeConfig) -> Unit) {
        ApiService.checkUpdate(object : BaseResponseCallback<DataResponse<CheckAppUpdateBean>>(activity) {
            override fun onSuccess(response: DataResponse<CheckAppUpdateBean>?, json: String?) {
                val bean = response?.data ?: return
                val newer = bean.version > KfwApplication.getAppVersionCode()
                val mode = if (!newer) -1 else if (bean.mode == 1) 1 else 0
                callback(AppUpgradeConfig(mode, bean.version, AppUpgradeConfig.intToVersionString(bean.version), bean.desc, bean.url, null))
            }
        })
    }

    /** True while the download progress dialog is up. */
    fun isUpgrading(): Boolean =
        activity.supportFragmentManager.findFragmentByTag(UpgradeProgressDialog.UPGRADE_PROGRESS_TAG) != null

    /** A manual check tells the courier when the app is already up to date. */
    fun checkForUpdate(manual: Boolean) = updater.checkUpdate(activity, manual)

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity): UpgradeChecker = UpgradeChecker(activity)
    }
}
