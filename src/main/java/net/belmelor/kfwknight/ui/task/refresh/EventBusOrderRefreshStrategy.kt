/*
 * Refresh strategies that post one MessageEvent per listed id on the default EventBus, in order;
 * TRANSFER_EXPIRED posts both 7 and 29.
 */
package net.belmelor.kfwknight.ui.task.refresh

import net.belmelor.kfwknight.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import refresh.RefreshStrategy

enum class EventBusOrderRefreshStrategy(private vararg val eventIds: Int) : RefreshStrategy {
    NEW_TASK(6),
    UNFETCH_TASK(7),
    DELIVERY_TASK(8),
    COMPLETE_TASK(25),
    CANCELED_TASK(26),
    DETAIL(29),
    ALL_TASKS(9),
    TRANSFER_EXPIRED(7, 29),
    ;

    override fun refresh() {
        eventIds.forEach { EventBus.getDefault().post(MessageEvent(it)) }
    }
}
