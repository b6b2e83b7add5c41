/*
 * Shows an order's deadline or final state in a text view. bind maps the status to a TimerDisplay,
 * with plain fixed text for finished and canceled orders, and draws it once. Only if that display
 * keeps ticking does it start a chain of one-shot two-second delays on the main dispatcher. Each
 * step in scheduleTick redraws, then schedules the next step only while keepsTicking stays true,
 * so the chain ends on its own.
 */
package net.belmelor.kfwknight.ui.task.countdown

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import com.lrz.coroutine.handler.Job
import display.CanceledDisplay
import display.CompletedDisplay
import display.DefaultDisplay
import display.TextDisplay
import display.TimerDisplay
import net.belmelor.kfwknight.util.OrderUtils
import net.belmelor.net.api.bean.OrderCompat
import status.OrderStatus

class DeadlineTimerView : AppCompatTextView {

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

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timer == null && display?.keepsTicking() == true) scheduleTick()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    // Shows the current text and reschedules itself while the display keeps ticking.
    private fun scheduleTick() {
        display?.show(this)
        // Checked after show, so the final redraw still happens on the tick where ticking ends.
        if (display?.keepsTicking() == true) {
            timer = CoroutineLRZContext.ExecuteDelay(
                Dispatcher.MAIN,
                { scheduleTick() },
                2000L,
            )
        } else {
            timer?.cancel()
            timer = null
        }
    }

    fun bind(item: OrderCompat) {
        cancelTimer()
        // Every status gets a display here, with DefaultDisplay covering all unmatched ones, so
        // unlike the other timer views this one is never hidden.
        val newDisplay = when (OrderUtils.statusOf(item)) {
            is OrderStatus.Finished -> TextDisplay("已完成")
            OrderStatus.Canceled -> TextDisplay("已取消")
            is OrderStatus.Expired -> CanceledDisplay(item)
            OrderStatus.Stage.Delivered, OrderStatus.Stage.Received -> CompletedDisplay(item)
            else -> DefaultDisplay(item)
        }
        display = newDisplay
        newDisplay.show(this)
        if (newDisplay.keepsTicking()) {
            timer = CoroutineLRZContext.ExecuteDelay(
                Dispatcher.MAIN,
                { scheduleTick() },
                2000L,
            )
        }
    }
}
