/*
 * Rows of the order history list: order number, goods, delivery address, fee, payment and status,
 * in the layout the v1 order history list uses.
 */
package net.belmelor.kfwknight.ui.account.orderhistory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belmelor.kfwknight.R
import net.belmelor.net.api.OrderHistoryApi

class HistoryAdapter :
    BaseQuickAdapter<OrderHistoryApi.HistoryEntity, BaseViewHolder>(R.layout.adapter_order_history_item) {

    override fun convert(holder: BaseViewHolder, item: OrderHistoryApi.HistoryEntity) {
        holder.setText(R.id.tv_title_order_id, item.order_no)
        holder.setText(R.id.tv_order_info, item.order_info)
        holder.setText(R.id.tv_delivery_addr, item.delivery_addr)
        holder.setText(R.id.tv_ship_expense, item.ship_expense)
        holder.setText(R.id.tv_pay_type, item.pay_type)
        holder.setText(R.id.tv_order_status, item.status)
    }
}
