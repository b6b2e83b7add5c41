/*
 * Shows a per-order countdown in a text view. bind picks a TimerDisplay from the order's status,
 * draws it at once, and starts a repeating one-second job on the main dispatcher that redraws
 * through the shared display field. Statuses with no display hide the view, and also hide the
 * parent view when ifSetParentView is false. Each bind resets the timer, the display and the
 * visibility, so a view that is bound again never keeps a previous order's job.
 */
package net.belmelor.kfwknight.ui.task.countdown

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import com.lrz.coroutine.handler.Job
import display.CompletedDisplay
import display.PendingDisplay
import display.ShipCountdownDisplay
import display.TimerDisplay
import display.TransferCountdownDisplay
import net.belmelor.kfwknight.util.OrderUtils
import net.belmelor.net.api.bean.OrderCompat
import status.OrderStatus

class CountdownTimerView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Kept so the running job can be cancelled; bind cancels and replaces it, so at most one job
     * per view is live.
     */
    var timer: Job? = null

    private var display: TimerDisplay? = null

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
        display = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timer == null && display != null) {
            timer = CoroutineLRZContext.ExecuteTime(Dispatcher.MAIN, {
                display?.show(this)
            }, 1000L)
        }
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    fun bind(orderCompat: OrderCompat, ifSetParentView: Boolean) {
        // Must run before the new display is chosen, so the old job cannot redraw a stale order.
        cancelTimer()
        display = when (OrderUtils.statusOf(orderCompat)) {
            is OrderStatus.Shipping -> ShipCountdownDisplay(orderCompat, ifSetParentView)
            is OrderStatus.Transferring -> TransferCountdownDisplay(orderCompat, ifSetParentView)
            OrderStatus.Stage.Waiting, OrderStatus.Stage.Accepted, OrderStatus.Stage.Assigned -> PendingDisplay(
                orderCompat, ifSetParentView
            )
            OrderStatus.Stage.Delivered, OrderStatus.Stage.Received -> CompletedDisplay(orderCompat)
            else -> null
        }

        display?.let {
            it.show(this)
            visibility = VISIBLE
            if (!ifSetParentView) {
                (parent as? View)?.visibility = VISIBLE
            }
            // Refresh the shown text once per second.
            timer = CoroutineLRZContext.ExecuteTime(Dispatcher.MAIN, {
                display?.show(this)
            }, 1000L)
        } ?: run {
            visibility = GONE
            if (!ifSetParentView) {
                (parent as? View)?.visibility = GONE
            }
        }
    }
}
