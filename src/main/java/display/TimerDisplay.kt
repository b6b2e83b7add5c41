/*
 * What a task timer view (ui.task.countdown) draws for an order: show writes the text now,
 * keepsTicking tells the view whether to redraw it again later.
 */
package display

import android.widget.TextView
import net.belmelor.net.api.bean.OrderCompat
import java.text.SimpleDateFormat
import java.util.Locale

interface TimerDisplay {
    fun show(view: TextView)
    fun keepsTicking(): Boolean = false
}

/** The order's time fields ("yyyy-MM-dd HH:mm:ss") in milliseconds, 0 when empty or unreadable. */
internal fun timeOf(text: String?): Long = if (text.isNullOrBlank()) 0L else
    runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text)!!.time }.getOrDefault(0L)

/** 125000 ms gives "02:05"; an hour or more gives "1:02:05". */
internal fun clock(ms: Long): String {
    val s = ms / 1000
    return if (s >= 3600) String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
}

class TextDisplay(private val text: String) : TimerDisplay {
    override fun show(view: TextView) {
        view.text = text
    }
}

/** Counts down to a deadline: "label mm:ss", then "已超时 mm:ss" once it has passed; blank without one. */
abstract class DeadlineDisplay(private val label: String) : TimerDisplay {
    abstract fun deadline(): Long

    override fun show(view: TextView) {
        val end = deadline()
        if (end <= 0L) {
            view.text = ""
            return
        }
        val left = end - System.currentTimeMillis()
        view.text = if (left >= 0) "$label ${clock(left)}" else "已超时 ${clock(-left)}"
    }

    override fun keepsTicking(): Boolean = deadline() > 0L
}

/** Accepted or waiting: counts down to the pickup time. */
class PendingDisplay(private val order: OrderCompat, @Suppress("UNUSED_PARAMETER") ifSetParentView: Boolean) : DeadlineDisplay("距取货") {
    override fun deadline() = timeOf(order.fetchTime)
}

/** Delivering: counts down to the expected delivery time. */
class ShipCountdownDisplay(private val order: OrderCompat, @Suppress("UNUSED_PARAMETER") ifSetParentView: Boolean) : DeadlineDisplay("距送达") {
    override fun deadline() = timeOf(order.dTime)
}

/** Handed on for transfer: counts down until the transfer lapses. */
class TransferCountdownDisplay(private val order: OrderCompat, @Suppress("UNUSED_PARAMETER") ifSetParentView: Boolean) : DeadlineDisplay("转单中") {
    override fun deadline() = order.transferDeadline
}

/** The transfer line: ticks until the transfer deadline, then says it has lapsed. */
class TransferExpiredDisplay(private val order: OrderCompat) : TimerDisplay {
    override fun show(view: TextView) {
        val left = order.transferRemainingMs
        view.text = if (left > 0L) "转单剩余 ${clock(left)}" else "转单已超时"
    }

    override fun keepsTicking() = order.transferRemainingMs > 0L
}

/** Delivered: the delivery time. */
class CompletedDisplay(private val order: OrderCompat) : TimerDisplay {
    override fun show(view: TextView) {
        view.text = if (order.dTime.isNullOrBlank()) "已送达" else "${order.dTime} 送达"
    }
}

/** Past its time: the order is late. */
class CanceledDisplay(private val order: OrderCompat) : TimerDisplay {
    override fun show(view: TextView) {
        val end = timeOf(order.deliveryOverTime).takeIf { it > 0L } ?: timeOf(order.dTime)
        view.text = if (end > 0L) "已超时 ${clock(maxOf(System.currentTimeMillis() - end, 0L))}" else "已超时"
    }

    override fun keepsTicking() = true
}

/** Any other state: counts down to the delivery deadline, else shows the order's time point. */
class DefaultDisplay(private val order: OrderCompat) : TimerDisplay {
    private fun end() = timeOf(order.deliveryOverTime).takeIf { it > 0L } ?: timeOf(order.dTime)

    override fun show(view: TextView) {
        val end = end()
        if (end <= 0L) {
            view.text = order.timePoint ?: ""
            return
        }
        val left = end - System.currentTimeMillis()
        view.text = if (left >= 0) "剩余 ${clock(left)}" else "已超时 ${clock(-left)}"
    }

    override fun keepsTicking() = end() > 0L
}
