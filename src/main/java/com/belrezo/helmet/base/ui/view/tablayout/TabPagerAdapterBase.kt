/*
 * A FragmentStateAdapter whose pages are stored as title-and-page pairs, with page ids derived
 * from the page objects.
 */
package com.belrezo.helmet.base.ui.view.tablayout

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A pager of titled pages (title, page) for a SlidingTabLayout. */
abstract class TabPagerAdapterBase(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    /**
     * addPage does not notify the adapter, so pages added after it is attached need a notify call.
     */
    val pages: MutableList<Pair<String, Any>> = mutableListOf()

    fun addPage(title: String, fragment: Any) {
        pages.add(title to fragment)
    }

    override fun getItemCount(): Int = pages.size

    /**
     * Ids come from each page object's hashCode; containsItem checks the same value so the adapter
     * can tell which pages are still present.
     */
    override fun getItemId(position: Int): Long = pages[position].second.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = pages.any { it.second.hashCode().toLong() == itemId }
}
