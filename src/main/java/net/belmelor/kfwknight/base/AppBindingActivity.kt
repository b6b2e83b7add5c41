/*
 * Data-binding activity base whose onCreate can keep the screen on, sets up the immersive bar and
 * title bar, and registers subclass lifecycle observers. It also shows a user name and ID popup
 * overlay that follows the current session. That overlay is refreshed whenever the session user
 * LiveData changes, and once right away with its current value. The keep-screen-on flag is cleared
 * again in onDestroy, and the title and immersion bars are cached after their first lookup.
 */
package net.belmelor.kfwknight.base

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import action.TitleBarAware
import com.coding.base.ui.bidding.page.BaseBindingActivity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.hjq.bar.OnTitleBarListener
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.OrderSettings
import net.belmelor.kfwknight.util.UserInfoPopup

abstract class AppBindingActivity<VB : ViewDataBinding> : BaseBindingActivity<VB>(), TitleBarAware, OnTitleBarListener {

    private val orderSettings: OrderSettings = KeyValueProvider.get(OrderSettings::class.java)

    private var retryCount = 0

    private fun showUserInfo(userInfo: UserInfo?) {
        // Shown only when the name is non-empty and userId is non-null; every other case,
        // including a null userInfo, hides the popup.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.name) && userInfo.userId != null) {
            // Example: name "A" and userId 7 give the text "A ID7", drawn in black with alpha 9
            // out of 255, so the overlay is nearly transparent.
            UserInfoPopup.getInstance().setText(userInfo.name + " ID" + userInfo.userId)
                .setTextColor(Color.argb(9, 0, 0, 0)).setTextSize(12f).setRotation(-15f).show(this)
        } else {
            UserInfoPopup.getInstance().hide(this)
        }
    }

    override fun onLeftClick(view: TitleBar?) {
        super.onLeftClick(view)
        finish()
    }

    private var titleBar: TitleBar? = null

    override fun getTitleBar(): TitleBar? {
        if (titleBar == null) {
            titleBar = findTitleBar(contentView)
        }
        return titleBar
    }

    protected open fun createImmersionBar(): ImmersionBar {
        return ImmersionBar.with(this).statusBarColor(getStatusBarColor())
            .statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(R.color.white).autoDarkModeEnable(true, 0.2f)
    }

    /**
     * A colour resource id that createImmersionBar passes to statusBarColor.
     */
    open fun getStatusBarColor(): Int = R.color.white

    private var immersionBar: ImmersionBar? = null

    open fun getImmersionBar(): ImmersionBar {
        if (immersionBar == null) {
            immersionBar = createImmersionBar()
        }
        return immersionBar!!
    }

    abstract fun getLifecycleObservers(): Array<LifecycleObserver?>

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The setting is read once per activity creation, so a later change affects only
        // activities created afterwards.
        if (orderSettings.screenAlwaysOn().get()) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (isImmersionBarEnabled()) {
            getImmersionBar().init()
            getTitleBar()?.setOnTitleBarListener(this)

            // getTitleBar caches its result, so these repeated calls search the view only once
            // unless no title bar is found.
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar())
            }
        }
        getTitleBar()?.setOnTitleBarListener(this)
        for (observer in getLifecycleObservers()) {
            observer?.let {
                lifecycle.addObserver(it)
            }
        }
        // The observer is bound to this activity's lifecycle, so LiveData stops delivering updates
        // after the activity is destroyed.
        UserSession.instance().userInfoLiveData()
            .observe(this) {
                showUserInfo(it)
            }
        showUserInfo(UserSession.instance().userInfoLiveData().value) //Show initial state
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared whether or not it was set; clearing a flag that is not set has no effect.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    open fun isStatusBarDarkFont(): Boolean = false

    protected open fun isImmersionBarEnabled(): Boolean {
        return true
    }
}
