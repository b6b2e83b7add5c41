package com.belrezo.helmet.base.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks for more rows when a list is scrolled down to its last two rows. */
class LoadMoreScrollListener(private val listener: LoadMoreListener) : RecyclerView.OnScrollListener() {

    interface LoadMoreListener {
        fun onLoadMore()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy > 0 && lm.findLastVisibleItemPosition() >= lm.itemCount - 2) listener.onLoadMore()
    }
}
