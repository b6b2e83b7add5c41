/*
 * Shows a bar of sort and filter headers for a task list, inflating its own layout and filling the
 * headers from a list of option objects. setSortFilterOption matches each option by type, sets
 * that header's title and wires a click that reports an index to the listener. The index is 0 for
 * sort and 1 for merchant. For order type it is 2 or 1, depending on whether the merchant header
 * is visible at click time. Clicks only reach the caller once a listener is set, either directly
 * or through setSortFilterClickListener.
 */
package net.belmelor.kfwknight.ui.task.sortfilter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import model.SortOption
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.MerchantFilter
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.OrderTypeFilter
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortCloseListener

class SortFilterView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    var listener: SortCloseListener? = null
    /**
     * Lazy, so each lookup runs on first use, after the init block has inflated the layout. These
     * properties are declared above init, so an eager findViewById would run before inflation and
     * find nothing.
     */
    private val flSortContainer by lazy { findViewById<FrameLayout>(R.id.fl_sort_container) }
    private val flFilterMerContainer by lazy { findViewById<FrameLayout>(R.id.fl_filter_mer_container) }
    private val flOrderTypeContainer by lazy { findViewById<FrameLayout>(R.id.fl_order_type_container) }
    private val line2 by lazy { findViewById<View>(R.id.sort_line2) }
    private val tvSortTitle by lazy { findViewById<TextView>(R.id.tv_sort_title) }
    private val tvFilterMer by lazy { findViewById<TextView>(R.id.tv_filter_mer_title) }
    private val tvFilterType by lazy { findViewById<TextView>(R.id.tv_filter_type_title) }
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_sort_filter_for_new_task, this)
    }

    fun setSortFilterOption(options: List<SortFilterOption>?) {
        // The merchant label is reset to this fixed text on every call, so a call without a
        // MerchantFilter does not keep a title from an earlier call.
        tvFilterMer.text = "特约商户"
        // A null list changes nothing beyond that label. Calling again replaces earlier click
        // listeners rather than adding to them.
        options?.forEach {
            when(it) {
                is SortOption -> {
                    tvSortTitle.text = it.title
                    flSortContainer.setOnClickListener {
                        listener?.onSortFilterClick(0)
                    }
                }

                is MerchantFilter -> {
                    tvFilterMer.text = it.title
                    // This code only ever sets the merchant header and its divider to visible, so
                    // their hidden state can only come from the layout.
                    flFilterMerContainer.visibility = VISIBLE
                    line2.visibility = VISIBLE
                    flFilterMerContainer.setOnClickListener {
                        listener?.onSortFilterClick(1)
                    }
                }

                is OrderTypeFilter -> {
                    tvFilterType.text = it.title
                    // The index is worked out when the click happens, not when the listener is
                    // set, so it follows the merchant header's current visibility.
                    flOrderTypeContainer.setOnClickListener {
                        // The order type index moves down by one when the merchant filter is hidden
                        listener?.onSortFilterClick(if(flFilterMerContainer.visibility == VISIBLE) 2 else 1)
                    }
                }
            }
        }

    }

    fun setSortFilterClickListener(l: SortCloseListener) {
        listener = l
    }
}
