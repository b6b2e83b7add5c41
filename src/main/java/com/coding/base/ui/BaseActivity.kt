/*
 * Provides a common activity base that routes back presses through AMBackPressedDispatcher,
 * optionally registers with EventBus, reports page resumes and hides the keyboard, and shares one
 * loading dialog. Results of started activities can go to per-call listeners: a random request
 * code keys the listener in a SparseArray, and onActivityResult looks it up, invokes it once and
 * removes it. Show and dismiss requests for the loading dialog are posted and re-check that the
 * activity is still alive before touching the dialog, which is created on first show and reused
 * afterwards.
 */
package com.coding.base.ui

import action.ActivityAction
import action.BackPressAware
import action.ClickEventListener
import action.ManagedTask
import action.ViewFinder
import action.VisibilityAware
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.coding.base.R
import com.coding.base.dialog.BaseDialog
import com.coding.base.dialog.LoadingDialog
import com.coding.base.ui.back.AMBackPressedDispatcher
import com.coding.base.ui.back.BackEvent
import java.util.Random
import kotlin.math.pow
import org.greenrobot.eventbus.EventBus
import tracker.PageTracker

abstract class BaseActivity : AppCompatActivity(), BackPressAware, ClickEventListener,
    VisibilityAware, ManagedTask, ViewFinder, ActivityAction, BackEvent {

    /**
     * 返回键拦截的代理
     */
    val backPressedDispatcher: AMBackPressedDispatcher = AMBackPressedDispatcher(this)

    interface ActivityResultListener {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    /**
     * Maps request code to listener; it starts with capacity 1 and is created only on first use.
     */
    private val resultCallbacks: SparseArray<ActivityResultListener> by lazy { createResultCallbacks() }

    open val contentView: ViewGroup?
        get() = findViewById(android.R.id.content)

    override val context: Context
        get() = this

    /**
     * 获取 Intent 中携带的参数
     */
    override fun getIntentExtras(): Bundle? {
        return intent.extras
    }

    /**
     * 绑定内容区域的点击事件
     */
    protected open fun bindContentClick() {
        // Tapping any empty part of the content area hides the soft keyboard; subclasses can
        // override this to change or drop it.
        contentView?.setOnClickListener {
            hideKeyboard(this@BaseActivity, it)
        }
    }
    /**
     * 返回到当前activity时调用
     */
    @CallSuper
    override fun onResume() {
        super.onResume()
        PageTracker.onPageResume(javaClass.simpleName)
    }

    /**
     * activity的返回结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes with no stored listener, such as those not started through the listener overloads,
        // fall through to the default handling.
        val callback = resultCallbacks[requestCode]
        if (callback != null) {
            callback.onActivityResult(resultCode, data)
            // Removed after one delivery so that a later reuse of the same code cannot reach a
            // stale listener.
            resultCallbacks.remove(requestCode)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 返回事件拦截
     */
    override fun onBackPressed() {
        try {
            // A callback returning true consumes the press; if none does, or one throws, the
            // default back behaviour runs.
            if (backPressedDispatcher.dispatchOnBackPressed()) {
                return
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        callSuperOnBackPressed()
    }

    override fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that getIntentExtras reads the newest extras.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindContentClick()
        // Must return the same value here and in onDestroy, or registration and unregistration
        // will not pair up.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isLoadingShowing) {
            loadingDialog?.dismiss()
        }
        releaseResources()
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 是否使用EventBus
     */
    open fun isEventBusEnabled(): Boolean {
        return false
    }

    /**
     * 加载框是否在显示中
     */
    open val isLoadingShowing: Boolean
        get() = loadingDialog?.isShowing == true

    private var loadingDialog: BaseDialog? = null

    override fun showLoading(message: String?) {
        if (!isFinishing && !isDestroyed) {
            // The companion re-checks liveness because the activity may finish before the posted
            // block runs.
            post { showLoading(this, message) }
        }
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(this, clazz))
    }

    /**
     * 开始一个新的activity
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        hideSoftInput(currentFocus)
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun dismissLoading() {
        post { dismissLoading(this) }
    }

    fun startActivityForResult(clazz: Class<out Activity>, listener: ActivityResultListener?) {
        startActivityForResult(Intent(this, clazz), null, listener)
    }

    fun startActivityForResult(intent: Intent, listener: ActivityResultListener?) {
        startActivityForResult(intent, null, listener)
    }

    fun startActivityForResult(
        intent: Intent,
        options: Bundle?,
        listener: ActivityResultListener?
    ) {
        val random = Random()
        // 2^16 is 65536, so codes fall in 0..65535 and fit in 16 bits.
        val requestCode = random.nextInt(2.0.pow(16.0).toInt())
        // A null listener is stored too; its result then looks up null and goes to the default
        // handler.
        resultCallbacks.put(requestCode, listener)
        startActivityForResult(intent, requestCode, options)
    }

    override fun finish() {
        super.finish()
        // The soft input is hidden for the focused view here, as it is before starting an activity
        // for a result.
        hideSoftInput(currentFocus)
    }

    /** A host of a stepped form moves to its next step; a plain host has none. */
    open fun startNextStep() {}

    /** A host that reads a document stops reading it; a plain host reads none. */
    open fun cancelRecognition(reason: Any?) {}

    companion object {
        private fun createResultCallbacks(): SparseArray<ActivityResultListener> {
            return SparseArray<ActivityResultListener>(1)
        }

        private fun dismissLoading(activity: BaseActivity) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            if (activity.loadingDialog != null && activity.loadingDialog!!.isShowing) {
                activity.loadingDialog!!.dismiss()
            }
        }

        private fun showLoading(activity: BaseActivity, message: String?) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            if (activity.loadingDialog == null) {
                // Built once per activity on first show and reused for later calls.
                activity.loadingDialog = LoadingDialog.Builder(activity)
                    .setCanceledOnTouchOutside(true)
                    ?.create()
            }
            // Text is applied only when the dialog is not already visible, so a call while it
            // shows changes nothing, and a null message keeps the previous text.
            if (!activity.loadingDialog!!.isShowing) {
                if (message != null) {
                    val messageView: TextView? =
                        activity.loadingDialog?.contentView?.findViewById<TextView>(R.id.tv_wait_message)
                    messageView?.text = message
                }
                activity.loadingDialog!!.show()
            }
        }

        private fun hideKeyboard(activity: BaseActivity, view: View) {
            activity.hideSoftInput(activity.currentFocus)
        }
    }
}
