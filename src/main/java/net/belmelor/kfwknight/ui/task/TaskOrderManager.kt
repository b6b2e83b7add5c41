package net.belmelor.kfwknight.ui.task

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import net.belmelor.net.api.bean.Order

/**
 * The courier's open task orders as the task lists last loaded them, by order id: to pick up
 * (delivery status 1, 2) and delivering (3 on). A list that comes back empty clears its part;
 * every change is announced on getOrderChanges.
 */
class TaskOrderManager private constructor() {

    private val orders = LinkedHashMap<String, Order>()
    private val loadedIds = LinkedHashSet<String>()
    private val changes = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    fun getOrderChanges(): SharedFlow<Int> = changes

    fun onOrderLoaded(orderId: String?) {
        orderId?.let { synchronized(this) { loadedIds.add(it) } }
    }

    fun updateOrders(list: List<Order>) {
        synchronized(this) { list.forEach { order -> order.orderId?.let { orders[it] = order } } }
        changes.tryEmit(orders.size)
    }

    /** Ids of the orders the courier dragged to a place of their own, in that order. */
    fun getManualOrders(): List<String> = synchronized(this) {
        orders.values.filter { it.dragOrder > 0 }.sortedBy { it.dragOrder }.mapNotNull { it.orderId }
    }

    fun onPendingOrdersEmpty() = drop { it.delivery_status <= 2 }

    fun onStatusTwoOrdersEmpty() = drop { it.delivery_status > 2 }

    private fun drop(part: (Order) -> Boolean) {
        synchronized(this) { orders.values.removeAll(part) }
        changes.tryEmit(orders.size)
    }

    companion object {
        private val instance = TaskOrderManager()

        @JvmStatic
        fun getInstance(): TaskOrderManager = instance
    }
}
