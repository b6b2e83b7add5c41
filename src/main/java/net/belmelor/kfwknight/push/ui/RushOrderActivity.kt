/*
 * Hosts the full-screen rush-order page for the order in UserSession.nowOrder. The companion's
 * show publishes a NowOrder and starts the activity, while clear publishes an empty one; both hop
 * to the UI thread first. The running activity watches nowOrder and rushOrderVisible and finishes
 * itself once the order detail is gone or visibility is no longer true.
 */
package net.belmelor.kfwknight.push.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.coding.base.ui.BaseActivity
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import order.NowOrder
import model.OrderItem
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.push.manager.PushManager
import net.belmelor.kfwknight.push.processor.known.OrderWrapper
import net.belmelor.kfwknight.storage.configs.OrderSettings
import org.greenrobot.eventbus.EventBus

class RushOrderActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rush_order)

        // Sticky observation delivers the current value at once, so a page opened with no detail
        // posts MessageEvent(6) and closes straight away.
        UserSession.getInstance().nowOrder.observeSticky(this, androidx.lifecycle.Observer {
            if (it.orderDetail == null) {
                EventBus.getDefault().post(MessageEvent(6))

                finish()
            }
        })

        UserSession.getInstance().rushOrderVisible.observeSticky(this, androidx.lifecycle.Observer {
            // A null value counts as hidden as well.
            if (it != true) {
                finish()
            }
        })
    }

    override fun releaseResources() {
        PushManager.getInstance().resetState()
    }

    override fun finish() {
        // Both observers can call finish in turn, so a second call returns early; the zero
        // transition suppresses the exit animation.
        if (isFinishing) return

        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        /**
         * Resolved on first use, so settings are read only when an appointment order arrives.
         */
        private val orderSettingsLazy: Lazy<OrderSettings> = lazy {
            KeyValueProvider.get<OrderSettings>(OrderSettings::class.java)
        }

        private val orderSettings: OrderSettings
            get() = orderSettingsLazy.value

        @JvmStatic
        fun show(context: Context, wrapper: NowOrder) {
            ThreadUtils.runOnUiThread { showOrder(wrapper, context) }
        }

        @JvmStatic
        fun clear() {
            ThreadUtils.runOnUiThread {
                clearPendingOrder()
            }
        }

        private fun clearPendingOrder() {
            UserSession.getInstance().nowOrder.value = NowOrder(OrderWrapper(OrderItem()))
        }

        private fun showOrder(wrapper: NowOrder, context: Context) {
            // A wrapper with no order detail is ignored entirely.
            val bean = wrapper.orderDetail ?: return

            if (bean.isAppointmentOrder) {
                val isWeekOn = orderSettings.notShowAppointmentOrder().get()

                // With this setting on, appointment orders are dropped: clear publishes an empty
                // NowOrder, which closes any open page through its observer.
                if (isWeekOn) {
                    clear()
                    return
                }
            }

            saveWrapper(wrapper)
            UserSession.getInstance().nowOrder.value = wrapper

            // 启动活动
            val it = ActivityUtils.getTopActivity()
            // The top activity keeps the page in the current task; the application context
            // fallback is not an Activity and needs FLAG_ACTIVITY_NEW_TASK, added below.
            val ctx = it ?: context.applicationContext
            val intent = Intent(ctx, RushOrderActivity::class.java)
            // These flags reuse an existing page instead of stacking one per order, and the sticky
            // observers then pick up the new nowOrder.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP.or(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
            it?.overridePendingTransition(0, 0)
        }

        private fun saveWrapper(wrapper: NowOrder) {
        }
    }
}
