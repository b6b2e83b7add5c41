/*
 * Holds the sort and filter choices for the task list and loads merchant items for display. It
 * must be added as a lifecycle observer, because onCreate is what creates the repository. Until
 * then, loadMerchants does nothing. getOptions packs the current sort, the merchant filter and the
 * order type filter into one list, the shape that SortFilterView.setSortFilterOption takes.
 */
package net.belmelor.kfwknight.ui.task.sortfilter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.domain.message.MutableResult
import net.belmelor.kfwknight.repository.MerchantRepository
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.MerchantFilter
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.OrderTypeFilter
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.net.api.NewTaskListApi

class SortFilterViewModel : ViewModel(), DefaultLifecycleObserver {
    private var repository: MerchantRepository? = null
    val sortFilterResult = MutableResult<List<MerchantItem>>()
    /**
     * Starts at the default item. updateSelectedSort may set it to null, and getOptions then
     * leaves the sort out entirely.
     */
    var selectedSort: SortItem? = SortItem.defaultItem()
    /**
     * Starts with no merchants and is filled in place by updateMerchantFilter, so the same object
     * stays in any list getOptions returned earlier.
     */
    var merchantFilter = MerchantFilter(emptyList())
    var orderTypeFilter = OrderTypeFilter()

    fun getOptions(): MutableList<SortFilterOption> {
        return mutableListOf<SortFilterOption>().apply {
            selectedSort?.let {
                add(it)
            }
            add(merchantFilter)
            add(orderTypeFilter)
        }
    }

    fun updateSelectedSort(item: SortItem?) {
        selectedSort = item
    }

    fun loadMerchants(list: List<NewTaskListApi.MerBean>?) {
        // If the repository is still null, the call is skipped silently and sortFilterResult is
        // not updated. Otherwise the fetched items are posted there when the callback fires.
        repository?.fetchMerchantItems(list) { result ->
            sortFilterResult.value = result.items()
        }
    }

    fun updateMerchantFilter(merList: List<NewTaskListApi.MerBean>) {
        merchantFilter.updateMerList(merList)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = MerchantRepository(owner)
    }
}
