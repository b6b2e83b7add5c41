package net.belmelor.kfwknight.ui.task.sortfilter.filter.option

import net.belmelor.net.api.bean.IFilterData

/** Drops the orders of the types the server names as no longer to show (the task list reply's `invalid`). */
class InvalidOrderFilter(private val invalidTypes: List<Int>?) : FilterOption {
    override fun accept(data: IFilterData): Boolean = invalidTypes?.contains(data.orderType) != true
}
