/*
 * The account tab's service menu grid: each entry's icon and name.
 */
package net.belmelor.kfwknight.ui.account

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belmelor.kfwknight.R
import net.belmelor.net.api.QueryMenuListApi

/**
 * Each row shows the entry's name in tv_text. Glide loads the icon into iv_icon, tied to the row
 * view's host lifecycle. Starting a new load into a recycled ImageView replaces the load it had
 * before.
 */
class MenuAdapter(data: MutableList<QueryMenuListApi.Response>) :
    BaseQuickAdapter<QueryMenuListApi.Response, BaseViewHolder>(R.layout.item_order_more_menu, data) {

    override fun convert(holder: BaseViewHolder, item: QueryMenuListApi.Response) {
        holder.setText(R.id.tv_text, item.name)
        Glide.with(holder.itemView).load(item.icon).into(holder.getView<ImageView>(R.id.iv_icon))
    }
}
