package net.belmelor.kfwknight.ui.task.sortfilter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belmelor.kfwknight.R
import net.belmelor.net.api.bean.ISimpleItem

/**
 * Rows of titled choices (sorts, merchants, order types): the title, and a check mark on the
 * selected ones.
 */
class SimpleItemAdapter : BaseQuickAdapter<ISimpleItem, BaseViewHolder>(R.layout.popup_sort_item) {
    override fun convert(holder: BaseViewHolder, item: ISimpleItem) {
        holder.setText(R.id.tv_content, item.title)
            .setGone(R.id.select_icon, !item.isSelect)
    }
}
