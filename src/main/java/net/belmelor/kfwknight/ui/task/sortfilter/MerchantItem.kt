package net.belmelor.kfwknight.ui.task.sortfilter

/**
 * One page of the sort/filter panel (sort, merchants, order types), titled on its tab.
 */
interface MerchantItem {
    val title: String
}
