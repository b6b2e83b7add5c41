package net.belmelor.kfwknight.ui.task.sortfilter.filter

import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.FilterOption
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.InvalidOrderFilter
import net.belmelor.net.api.bean.IFilterData

/** Applies the order filters: the server's invalid types to the stored orders, the user's options to a list. */
class FilterDelegate {

    fun <T : IFilterData> applyInvalidFilter(orders: MutableMap<String, T>, filter: InvalidOrderFilter) {
        orders.values.removeAll { !filter.accept(it) }
    }

    /** Keeps the orders that every option accepts. */
    fun <T : IFilterData> applyFilters(list: MutableList<T>, options: List<FilterOption>) {
        list.retainAll { item -> options.all { it.accept(item) } }
    }
}
