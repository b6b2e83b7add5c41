package sortpage

import net.belmelor.kfwknight.ui.task.sortfilter.MerchantItem
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem

/**
 * The sort page of the sort/filter panel: its sort choices.
 */
class SortPageItem(val sortItems: List<SortItem>) : MerchantItem {
    override val title = "排序"
}
