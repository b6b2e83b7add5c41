/*
 * A RecyclerView adapter over RecvItems in which each item's layout resource doubles as its view
 * type. Creating a row inflates that layout, and binding a row hands its view to the item's bind.
 */
package com.belrezo.helmet.base.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrezo.helmet.base.ui.view.recv.RecvItem

/**
 * A list of RecvItems, each shown with its own layout. With showDivider the rows get a thin line
 * below them.
 */
class InfoListAdapter(items: List<RecvItem>, private val showDivider: Boolean = true) :
    RecyclerView.Adapter<InfoListAdapter.Holder>() {

    /**
     * Assigning a new list redraws the whole list through notifyDataSetChanged.
     */
    var items: MutableList<RecvItem> = items.toMutableList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The JvmName avoids a JVM signature clash with the generated setter of items. The method
     * copies the list, so later changes to the caller's list do not reach the adapter.
     */
    @JvmName("replaceItems")
    fun setItems(list: List<RecvItem>) {
        items = list.toMutableList()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The view type is a layout resource id, so rows that share a layout reuse each other's
     * holders.
     */
    override fun getItemViewType(position: Int): Int = items[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        items[position].bind(holder.itemView)
        // This sets a 1 px bottom padding and replaces any padding the row layout already had.
        if (showDivider) holder.itemView.setPadding(0, 0, 0, 1)
    }

    override fun getItemCount(): Int = items.size
}
