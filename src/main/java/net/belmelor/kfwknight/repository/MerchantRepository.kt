/*
 * Builds the page list for the order hall's sort/filter panel from the merchants in a task-list
 * answer and the options saved earlier. fetchMerchantItems reads the saved options once, marks the
 * sort, merchant and order-type items against them, and hands the pages to the callback before it
 * returns.
 */
package net.belmelor.kfwknight.repository

import androidx.lifecycle.LifecycleOwner
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.task.sortfilter.MerchantItem
import net.belmelor.kfwknight.ui.task.sortfilter.filter.MerchantPageItem
import net.belmelor.kfwknight.ui.task.sortfilter.filter.OrderTypeData
import net.belmelor.kfwknight.ui.task.sortfilter.filter.OrderTypePageItem
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortDataFactory
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.net.api.NewTaskListApi
import sortpage.SortPageItem

/**
 * Builds the pages of the order hall's sort/filter panel: the sorts, the merchants offered (only
 * when there are some) and the order types, each marked with the choices saved in
 * Configs.sortFilterOptions.
 */
class MerchantRepository(owner: LifecycleOwner) {

    class PageResult(private val items: List<MerchantItem>) {
        fun items() = items
    }

    fun fetchMerchantItems(merchants: List<NewTaskListApi.MerBean>?, callback: (PageResult) -> Unit) {
        // The saved options may be null. Every check below is null-safe, so with nothing saved no
        // merchant or order type is checked.
        val saved = KeyValueProvider.get(Configs::class.java).sortFilterOptions().get()
        val sortId = SortItem.createOrDefault(saved?.sortOption).itemId
        val sorts = SortDataFactory.sortItemsForNewTask().onEach { it.selected = it.itemId == sortId }
        val pages = mutableListOf<MerchantItem>(SortPageItem(sorts))
        if (!merchants.isNullOrEmpty()) {
            // Marks the passed MerBean objects themselves, so the caller's list changes too. A
            // merchant is checked when a saved option has the same mid.
            merchants.forEach { mer -> mer.isChecked = saved?.merOptions?.any { it.mid == mer.mid } == true }
            pages.add(MerchantPageItem(merchants))
        }
        val types = listOf(OrderTypeData(1, "智能"), OrderTypeData(2, "同城速送"))
        // Types are matched by value, so the saved options must hold 1 or 2 for a type to appear
        // selected.
        types.forEach { it.selected = saved?.orderTypeOptions?.contains(it.value) == true }
        pages.add(OrderTypePageItem(types))
        callback(PageResult(pages))
    }
}
