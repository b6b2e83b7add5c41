package net.belmelor.kfwknight.ui.task.sortfilter.filter

import net.belmelor.kfwknight.ui.task.sortfilter.MerchantItem
import net.belmelor.net.api.NewTaskListApi
import net.belmelor.net.api.bean.ISimpleItem

/** The merchant page of the sort/filter panel: the merchants the order hall offers. */
class MerchantPageItem(val merchants: List<NewTaskListApi.MerBean>) : MerchantItem {
    override val title = "特约商户"
}

/** The order type page of the sort/filter panel. */
class OrderTypePageItem(val orderTypes: List<OrderTypeData>) : MerchantItem {
    override val title = "订单类型"
}

/** One order type (the order hall request's type: 1 smart, 2 same-city express) and whether it is chosen. */
class OrderTypeData(val value: Int, private val name: String, var selected: Boolean = false) : ISimpleItem {
    override fun isSelect() = selected

    override fun setSelect(select: Boolean) {
        selected = select
    }

    override fun getTitle() = name
}
