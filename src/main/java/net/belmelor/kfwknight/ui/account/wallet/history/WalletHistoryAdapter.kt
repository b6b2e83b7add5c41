/*
 * Rows of the wallet history list: title, date and amount of each record, in the layout the v1
 * income list uses.
 */
package net.belmelor.kfwknight.ui.account.wallet.history

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belmelor.kfwknight.R
import net.belmelor.net.api.GetWalletHistoryApi

class WalletHistoryAdapter :
    BaseQuickAdapter<GetWalletHistoryApi.HistoryEntity, BaseViewHolder>(R.layout.adapter_income_history_item) {

    override fun convert(holder: BaseViewHolder, item: GetWalletHistoryApi.HistoryEntity) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_date, item.date)
        holder.setText(R.id.tv_income_day, item.income)
    }
}
