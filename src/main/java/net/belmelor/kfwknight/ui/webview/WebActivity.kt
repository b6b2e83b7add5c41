/*
 * Hosts a web page in a fragment under a title bar. Callers use start, which packs the title and
 * url as extras that initView reads back. onResume then styles the status and navigation bars.
 */
package net.belmelor.kfwknight.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBarActivity

open class WebActivity : AppBarActivity() {
    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initView() {
        // Either extra may be null if the activity is launched without start, and a null title
        // skips the title bar call below.
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        findViewById<TitleBar>(R.id.title_bar).apply {
            title?.let { setTitle(it) }
        }
        // replace rather than add, so the container holds a single KWebFragment even if this runs
        // again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, KWebFragment.newInstance(url))
            .commitAllowingStateLoss()
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.setTitleBar(this, findViewById<TitleBar>(R.id.title_bar))
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true, 0.2f)
            .init()
    }

    companion object {
        fun start(context: Context, title: String, url: String) {
            context.startActivity(Intent(context, WebActivity::class.java).also {
                it.putExtra("url", url)
                it.putExtra("title", title)
                // Starting an activity from a non-Activity context, such as the application, needs
                // a new task, or the platform throws.
                if (context !is Activity) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }
}
