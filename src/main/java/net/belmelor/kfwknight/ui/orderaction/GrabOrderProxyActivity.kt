/*
 * Serves as a short-lived activity that either shows an order picture or starts grabbing an order,
 * then closes itself. The companion starters put one extra on the intent, and onCreate checks the
 * picture extra before the serialized order. The order goes to an activity-scoped view model,
 * whose completion callback reports the grab as finished and finishes the activity.
 */
package net.belmelor.kfwknight.ui.orderaction

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.scope.ViewModelScope

import net.belmelor.kfwknight.push.PopupManager
import net.belmelor.kfwknight.util.ImageLoader
import net.belmelor.net.api.bean.OrderCompat

class GrabOrderProxyActivity: AppCompatActivity() {

    /**
     * Lazy, so the view model is only created once the grab path first calls getViewModel.
     */
    private val viewModelLazy = lazy { createViewModel(this) }

    private fun getViewModel(): OrderActionViewModel = viewModelLazy.value

    companion object {
        private const val EXTRA_GRAB_ORDER: String = "extra_grab_order"
        private const val EXTRA_ORDER_PIC: String = "extra_order_pic"

        fun startWithOrder(context: Context, order: OrderCompat) {
            val intent = Intent(context, GrabOrderProxyActivity::class.java)
                .apply {
                    putExtra(EXTRA_GRAB_ORDER, order)
                    // NEW_TASK lets the caller pass a non-activity context, such as an application
                    // or service context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }
            context.startActivity(intent)
        }

        fun startWithPic(context: Context, orderPic: String) {
            val intent = Intent(context, GrabOrderProxyActivity::class.java)
                .apply {
                    putExtra(EXTRA_ORDER_PIC, orderPic)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }
            context.startActivity(intent)
        }
    }

    private fun getOrderFromIntent(): OrderCompat? {
        // Uses the typed overload on API 33 and later; older versions use the untyped call with a
        // safe cast, so a missing or wrong-typed extra gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_GRAB_ORDER, OrderCompat::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_GRAB_ORDER) as? OrderCompat
        }
    }

    override fun finish() {
        super.finish()
        // Zero animation resources make the close happen without a transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //有弹窗图则展示后直接结束
        val orderPic = this.intent.getStringExtra(EXTRA_ORDER_PIC)
        // The picture path wins over the order path; a missing or blank string falls through to
        // the order check.
        if (!orderPic.isNullOrBlank()) {
            ImageLoader.showOrderPic(this,orderPic)
            finish()
            return
        }

        //无订单信息直接结束
        val grabOrder = getOrderFromIntent()
        if (grabOrder == null) {
            Toaster.showLong("订单信息异常")
            finish()
            return
        }

        //抢单
        PopupManager.onGrabStart()
        getViewModel().grabOrder(this,grabOrder){
            finishGrab(this)
        }
    }

    private fun finishGrab(activity: GrabOrderProxyActivity) {
        PopupManager.onGrabFinished()
        // Skips finish when the activity is already finishing, such as after the user left it.
        if (activity.isFinishing.not()) {
            activity.finish()
        }
    }

    private fun createViewModel(activity: GrabOrderProxyActivity): OrderActionViewModel {
        val viewModelScope = ViewModelScope()
        return viewModelScope.getActivityScopeViewModel(activity, OrderActionViewModel::class.java)
    }
}
