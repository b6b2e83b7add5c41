package listener

import net.belmelor.net.api.NewTaskListApi.OrdersBean

/**
 * Buttons of an assigned-order row: the assign button and the slide that takes the order.
 */
interface OrderAssignListener {
    fun onAssignClick(bean: OrdersBean?)
    fun onRushComplete(bean: OrdersBean?)
}
