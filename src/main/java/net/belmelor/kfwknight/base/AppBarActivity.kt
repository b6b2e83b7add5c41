/*
 * Base activity whose onCreate sets the layout, wires the title bar and immersive status bar, then
 * runs the subclass view and data setup. The title bar and immersion bar are looked up or built
 * lazily and cached in fields, so later calls reuse them. Window transitions are applied on finish
 * and when activities are started for a result, and title changes are also pushed to the title
 * bar.
 */
package net.belmelor.kfwknight.base

import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.coding.base.ui.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import action.TitleBarAware
import com.hjq.bar.OnTitleBarListener
import net.belmelor.kfwknight.R

abstract class AppBarActivity : BaseActivity(), TitleBarAware, OnTitleBarListener {

    /**
     * Cached on the first getTitleBar call; stays null if no title bar is found, so every later
     * call searches again.
     */
    private var titleBar: TitleBar? = null
    private var immersionBar: ImmersionBar? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initData()

    /**
     * Subclasses may override to change styling; it runs at most once while the result is kept,
     * because getImmersionBar caches it.
     */
    protected open fun createImmersionBar(): ImmersionBar {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(R.color.white).autoDarkModeEnable(true, 0.2f)
    }

    override fun onLeftClick(view: TitleBar) {
        onBackPressed()
    }

    override fun getTitleBar(): TitleBar? {
        if (titleBar == null) {
            titleBar = findTitleBar(contentView)
        }
        return titleBar
    }

    open fun getImmersionBar(): ImmersionBar {
        if (immersionBar == null) {
            immersionBar = createImmersionBar()
        }
        return immersionBar!!
    }

    /**
     * Order matters: the layout is set inside initTitleBar, so it must run before initView looks
     * up views.
     */
    protected open fun setup() {
        initTitleBar()
        initView()
        initData()
    }

    protected open fun initTitleBar() {
        // A zero or negative id skips setContentView, so no content view is set here.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId())
            bindContentClick()
        }
        // Looked up after setContentView so that the new content view is the one searched.
        val titleBar = getTitleBar()
        titleBar?.setOnTitleBarListener(this)
        if (isImmersionBarEnabled()) {
            getImmersionBar().init()
            if (titleBar != null) {
                // Registered only when a title bar exists; with no title bar, only the status bar
                // styling is applied.
                ImmersionBar.setTitleBar(this, titleBar)
            }
        }
    }

    open fun isStatusBarDarkFont(): Boolean = true

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }

    protected open fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setup()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Resolves the string and assigns the title property, which calls setTitle(CharSequence)
     * below, so the title bar is updated as well.
     */
    override fun setTitle(@StringRes titleId: Int) {
        title = getString(titleId)
    }

    /**
     * Activity.startActivity passes through this method with request code -1, so plain starts also
     * get the right-in transition.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
    }

    /**
     * super.setTitle stores the title on the activity, and it is then also handed to the title bar
     * when one exists.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        getTitleBar()?.setTitle(title)
    }
}
