/*
 * A single-choice sort popup. Tapping a row clears every item's mark, marks the tapped one and
 * reports it through onSortCheckedChange. The popup then remembers the item and closes itself.
 * When the popup is dismissed, the remembered item is reported through onClose.
 */
package net.belmelor.kfwknight.ui.task.sortfilter.sort

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.ui.task.sortfilter.SimpleItemAdapter
import razerdp.basepopup.BasePopupWindow

class SortPopupWindow2(context: Context?) : BasePopupWindow(context) {
    private val adapter = SimpleItemAdapter()
    /**
     * The click handler indexes this list by the adapter position. It must therefore be the same
     * list the adapter shows, which is why setSortItems sets both together.
     */
    private var sortItems: List<SortItem>? = null
    private var selectedItem: SortItem? = null
    private var sortCallback: SortCallback? = null

    init {
        setContentView(R.layout.sort_popup_window)
    }

    fun setSortItems(items: List<SortItem>?) {
        sortItems = items
        adapter.setList(items)
    }

    fun setSortCallback(sortCallback: SortCallback) {
        this.sortCallback = sortCallback
    }

    override fun onDismiss() {
        super.onDismiss()
        // Nothing is reported if no item was ever picked. selectedItem is never cleared, so a
        // later dismissal without a new pick reports the earlier pick again.
        selectedItem?.let { sortCallback?.onClose(it) }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val sortRecycler = findViewById<RecyclerView>(R.id.sort_popup_recycler)
        sortRecycler?.layoutManager = LinearLayoutManager(context)
        sortRecycler?.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEach {
                it.setSelect(false)
            }
            sortItems?.get(position)?.selected = true
            adapter.setList(adapter.data)
            val item = sortItems?.get(position)
            item?.let {
                selectedItem = it
                sortCallback?.onSortCheckedChange(it)
                dismiss()
            }
        }
    }
}
