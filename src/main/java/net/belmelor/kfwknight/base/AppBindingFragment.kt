/*
 * Data-binding fragment base that registers subclass lifecycle observers, sets up the immersive
 * bar and title bar once the view exists, and provides a counted wait dialog. Each showWaitDialog
 * raises a counter and, after 300 ms, shows a non-cancelable dialog if the counter is still
 * positive. Each hideWaitDialog lowers the counter and dismisses the dialog only when it reaches
 * zero. Nested show and hide pairs therefore keep one dialog up until the last hide, and a show
 * matched by a hide within 300 ms never appears.
 */
package net.belmelor.kfwknight.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.bidding.page.BaseBindingFragment
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.hjq.bar.OnTitleBarListener
import action.TitleBarAware
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.dialog.WaitDialog

abstract class AppBindingFragment<VB : ViewDataBinding> : BaseBindingFragment<VB>(),TitleBarAware, OnTitleBarListener {

    private var titleBar: TitleBar? = null
    private var immersionBar: ImmersionBar? = null

    /**
     * Built lazily on the first delayed show and reused afterwards.
     */
    private var waitDialog: BaseDialog? = null
    /**
     * Number of pending show calls; it only goes up in showWaitDialog and never goes below zero.
     */
    private var loadingCount = 0

    fun setTitleRes(@StringRes titleId: Int) {
        setTitle(getString(titleId))
    }

    fun setTitle(title: CharSequence?) {
        getTitleBar()?.setTitle(title)
    }

    override fun getTitleBar(): TitleBar? {
        if (titleBar == null) {
            // requireView throws when the fragment has no view, so this may only be called between
            // view creation and view destruction.
            titleBar = findTitleBar(requireView() as ViewGroup)
            titleBar?.setOnTitleBarListener(this)
        }
        return titleBar
    }

    protected open fun createImmersionBar(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true, 0.2f)
    }

    open fun getImmersionBar(): ImmersionBar {
        if (immersionBar == null) {
            immersionBar = createImmersionBar()
        }
        return immersionBar!!
    }

    /**
     * 创建生命周期观察者
     */
    abstract fun getLifecycleObservers(): Array<LifecycleObserver?>


    // 显示等待对话框
    open fun showWaitDialog() {
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        // Counted before the delay, so a hide within 300 ms brings the count back to zero and the
        // delayed check skips the show.
        loadingCount++
        postDelayed({
            if (loadingCount > 0) {
                if (activity?.isFinishing == true || activity?.isDestroyed == true) {
                    return@postDelayed
                }
                if (waitDialog == null) {
                    // Stays null when the fragment has no activity, and in that case nothing is
                    // shown.
                    waitDialog = activity?.let { WaitDialog.Builder(it).setCancelable(false).create() }
                }
                if (waitDialog != null && !waitDialog!!.isShowing) {
                    waitDialog!!.show()
                }
            }
        }, 300L)
    }

    // 隐藏等待对话框
    open fun hideWaitDialog() {
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        // Example: show, show, hide leaves the count at 1 and the dialog stays up; the second hide
        // reaches 0 and dismisses it. Extra hides leave the count at zero.
        if (loadingCount > 0) {
            loadingCount--
        }
        if (loadingCount == 0) {
            if (waitDialog != null && waitDialog!!.isShowing) {
                waitDialog?.dismiss()
            }
        }
    }

    // 等待对话框是否显示
    open fun isWaitDialogShowing(): Boolean {
        return waitDialog != null && waitDialog!!.isShowing
    }

    open fun isStatusBarDarkFont(): Boolean = true

    protected open fun isImmersionBarEnabled(): Boolean {
        return true
    }


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleBar = null
        super.onViewCreated(view, savedInstanceState)
        for (observer in getLifecycleObservers()) {
            observer?.let {
                lifecycle.addObserver(it)
            }
        }
        // Runs after super and after the observers are added, when the view exists for getTitleBar
        // to search.
        if (isImmersionBarEnabled()) {
            getImmersionBar().init()
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar()!!)
            }
        }
    }
}
