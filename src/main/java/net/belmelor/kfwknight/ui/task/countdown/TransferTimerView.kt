/*
 * Shows a transfer countdown for orders in the Transfer status and arranges a refresh for when the
 * transfer deadline passes. bind cancels any previous job and derives a key for
 * OrderRefreshManager. It then either schedules a delayed TRANSFER_EXPIRED refresh at the transfer
 * deadline or cancels a pending one for that key. While a display exists, a one-second repeating
 * job on the main dispatcher redraws it and tears itself down once the display stops ticking.
 */
package net.belmelor.kfwknight.ui.task.countdown

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import com.lrz.coroutine.handler.Job
import display.TimerDisplay
import display.TransferExpiredDisplay
import net.belmelor.kfwknight.ui.task.OrderRefreshManager
import net.belmelor.kfwknight.ui.task.refresh.EventBusOrderRefreshStrategy
import net.belmelor.kfwknight.util.OrderUtils
import net.belmelor.net.api.bean.OrderCompat
import status.OrderStatus

class TransferTimerView : AppCompatTextView {

    companion object {
        private const val EXPIRY_DELAY = 2000L
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var timer: Job? = null

    private var display: TimerDisplay? = null

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
        display = null
    }

    private fun startTicking() {
        timer = CoroutineLRZContext.ExecuteTime(
            Dispatcher.MAIN,
            {
                display?.show(this)
                if (display?.keepsTicking() == false) {
                    // Clears the job and the display once the display stops ticking, leaving
                    // the last drawn text in place.
                    cancelTimer()
                }
            },
            1000L,
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timer == null && display != null) startTicking()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    // Key for the refresh manager: the order id, or the ship id when no order id is set.
    private fun orderKey(compat: OrderCompat): String? {
        val orderId = compat.orderId
        if (!orderId.isNullOrBlank()) return orderId
        // A non-positive ship id gives null, so orders with neither id get no refresh scheduling.
        // The prefix keeps ship keys apart from plain order ids: ship 42 gives "shipId:42".
        return compat.shipId.takeIf { it > 0 }?.let { "shipId:$it" }
    }

    fun bind(orderCompat: OrderCompat) {
        cancelTimer()
        val orderKey = orderKey(orderCompat)
        display = when (OrderUtils.statusOf(orderCompat)) {
            OrderStatus.Transfer -> {
                if (orderKey != null) {
                    OrderRefreshManager.instance().scheduleRefresh(
                        orderId = orderKey,
                        refreshTime = orderCompat.transferDeadline,
                        strategy = EventBusOrderRefreshStrategy.TRANSFER_EXPIRED,
                        delayMillis = EXPIRY_DELAY,
                    )
                }
                TransferExpiredDisplay(orderCompat)
            }
            else -> {
                // Any other status drops a refresh still pending for the same key, so a status
                // change never fires a stale expiry refresh.
                orderKey?.let { OrderRefreshManager.instance().cancelRefresh(it) }
                null
            }
        }
        display?.let {
            it.show(this)
            visibility = View.VISIBLE
            startTicking()
        } ?: run {
            visibility = View.GONE
        }
    }
}
