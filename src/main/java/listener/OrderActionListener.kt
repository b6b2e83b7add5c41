package listener

import net.belmelor.net.api.NewTaskListApi.OrdersBean

/**
 * Buttons of a new-order row (order hall v2): the action of the row's slide and the assign button. The
 * rows report them as onRushOrder / onAssignOrder; onOrderLoaded tells of an order shown.
 */
interface OrderActionListener {
    fun onActionClick(bean: OrdersBean?)
    fun onAssign(bean: OrdersBean?) {}
    fun onOrderLoaded(bean: OrdersBean?) {}

    fun onRushOrder(bean: OrdersBean?) = onActionClick(bean)
    fun onAssignOrder(bean: OrdersBean?) = onAssign(bean)
}
