package net.belmelor.kfwknight.ui.task

import net.belmelor.net.api.bean.OrderCompat

/** Puts the orders the courier arranged by hand first, in that order; the rest keep their places after them. */
object TaskOrderSorter {

    @JvmStatic
    fun <T : OrderCompat> sortByManualOrder(list: List<T>, manualOrderIds: List<String>): List<T> {
        if (manualOrderIds.isEmpty()) return list
        val rank = manualOrderIds.withIndex().associate { it.value to it.index }
        return list.sortedBy { rank[it.orderId] ?: Int.MAX_VALUE }
    }
}
