package net.belmelor.kfwknight.ui.task

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import net.belmelor.net.api.bean.Order

/**
 * The courier's open task orders as the task lists last loaded them, by order id: to pick up
 * (delivery status 1, 2) and delivering (3 on). A first page replaces its part, a later page adds
 * to it, and a list that comes back empty clears it; every change is announced on getOrderChanges.
 */
class TaskOrderManager private constructor() {

    private val orders = LinkedHashMap<String, Order>()
    private val loadedIds = LinkedHashSet<String>()
    private val changes = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    fun getOrderChanges(): SharedFlow<Int> = changes

    fun onOrderLoaded(orderId: String?) {
        orderId?.let { synchronized(this) { loadedIds.add(it) } }
    }

    fun updateOrders(list: List<Order>, firstPage: Boolean = true) {
        synchronized(this) {
            val ids = list.mapNotNull { it.orderId }.toSet()
            val parts = if (firstPage) list.map { it.delivery_status <= 2 }.toSet() else emptySet()
            orders.values.removeAll { (it.delivery_status <= 2) in parts && it.orderId !in ids }
            list.forEach { order -> order.orderId?.let { orders[it] = order } }
        }
        changes.tryEmit(orders.size)
    }

    /** Ids of the orders the courier dragged to a place of their own, in that order. */
    fun getManualOrders(): List<String> = synchronized(this) {
        orders.values.filter { it.dragOrder > 0 }.sortedBy { it.dragOrder }.mapNotNull { it.orderId }
    }

    fun onPendingOrdersEmpty() = drop { it.delivery_status <= 2 }

    fun onDeliveringOrdersEmpty() = drop { it.delivery_status > 2 }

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
