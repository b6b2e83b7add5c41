/*
 * Launch screen that either forwards a kfwknight deep link straight to its target or runs three
 * startup tasks and then opens the main screen. When no cookie is stored, it opens the login
 * screen on top. Deep links are checked both on creation and on new intents, and any handled link
 * finishes this activity.
 */
package net.belmelor.kfwknight

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.coding.base.tasks.TaskCallback
import com.coding.base.tasks.TaskManager
import com.coding.base.ui.BaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import net.belmelor.kfwknight.splashtask.SplashInitTask
import net.belmelor.kfwknight.splashtask.SplashPrepareTask
import net.belmelor.kfwknight.splashtask.SplashStartTask
import net.belmelor.kfwknight.ui.MainActivity
import net.belmelor.kfwknight.ui.certificate.step1.CertificateOverActivity
import net.belmelor.kfwknight.ui.login.LoginActivity
import net.belmelor.net.model.HttpCacheManager

class SplashActivity : BaseActivity() {
    private fun handleDeepLink(intent: Intent?): Boolean {
        intent?.data?.let { uri: Uri ->
            if (uri.scheme?.startsWith("kfwknight", ignoreCase = true) == true) {
                if ("start_work" == uri.getQueryParameter("source")) {
                    Intent(this, MainActivity::class.java).also {
                        it.data = uri
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(it)
                    }
                } else {
                    // The !! throws if buildIntent returns null.
                    startActivity(CertificateOverActivity.buildIntent(this, uri)!!)
                }
                finish()
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set before the deep-link check, which may finish the activity at once.
        setContentView(R.layout.activity_splash)

        // Handle deep link intent
        if (handleDeepLink(intent)) return

        // Bar setup failures are caught so the startup tasks still run.
        try {
            ImmersionBar.with(this)
                .fullScreen(true) // 是否全屏
                .hideBar(BarHide.FLAG_HIDE_BAR)  // 隐藏状态栏和导航栏
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Tasks are added in the order start, prepare, init, and are bound to this activity's
        // lifecycle.
        TaskManager.from(this)
            .bindLifecycle(this)
            .addTask(SplashStartTask())
            .addTask(SplashPrepareTask())
            .addTask(SplashInitTask())
            .setListener(object : TaskCallback {
                override fun onComplete() {
                    // MainActivity opens first, so the login screen, when started, sits above it.
                    startActivity(MainActivity::class.java)
                    if (TextUtils.isEmpty(HttpCacheManager.getCookie())) {
                        LoginActivity.start(this@SplashActivity, false)
                    }
                    finish()
                }

                override fun onError() {
                    // On error the splash closes without opening another screen.
                    finish()
                }

            })
            .startCurrent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent; intents that are not deep
        // links are ignored.
        setIntent(intent)
        handleDeepLink(intent)
    }

}
