package net.belmelor.kfwknight.ui.task.sortfilter.sort.strategy

import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.net.api.bean.ISortData

/**
 * Sorts an order list as a SortItem says: group 20 by pickup distance, group 30 by start time, each
 * near/early first when positive; the default (group 1) puts new orders first and keeps the server's
 * order otherwise. Each order's sortIndex becomes its place.
 */
class SortStrategy private constructor() {

    fun <T : ISortData> create(item: SortItem, list: MutableList<T>): Sorter<T> = Sorter(item, list)

    class Sorter<T : ISortData>(private val item: SortItem, private val list: MutableList<T>) {

        /** Sorts in place; then breaks ties when given. */
        fun sort(then: Comparator<T>?) {
            var comparator: Comparator<T> = when (item.groupId) {
                20 -> compareBy { it.pickupDistance }
                30 -> compareBy { it.startTime.orEmpty() }
                else -> compareByDescending { it.isNew }
            }
            if (item.groupId != 1 && !item.positive) {
                comparator = comparator.reversed()
            }
            if (then != null) {
                comparator = comparator.then(then)
            }
            list.sortWith(comparator)
            list.forEachIndexed { index, data -> data.setSortIndex(index) }
        }
    }

    companion object {
        private val instance = SortStrategy()

        @JvmStatic
        fun getInstance(): SortStrategy = instance
    }
}
