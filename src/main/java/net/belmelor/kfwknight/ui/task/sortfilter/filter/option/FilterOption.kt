package net.belmelor.kfwknight.ui.task.sortfilter.filter.option

import net.belmelor.net.api.bean.IFilterData

/** One rule of the order filter: whether an order stays in the list. */
interface FilterOption {
    fun accept(data: IFilterData): Boolean
}
