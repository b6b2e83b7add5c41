/*
 * Builds a plain RecyclerView of help entries from the serialized "data" argument. Tapping an
 * entry opens TopicActivity with that entry's bizId, and a subclass overrides isVideo to open
 * video topics instead.
 */
package com.belrezo.biz.help.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrezo.biz.help.bean.HelpItem
import com.belrezo.helmet.activity.TopicActivity
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.base.ui.view.recv.DeviceInfoItem

/** The help articles ("data" argument); one opens its topic page. */
open class HelpListFragment : Fragment() {
    /**
     * VideoTutorialFragment overrides this; it is read when an entry is tapped, so the override's
     * value is the one passed.
     */
    open val isVideo = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or non-list argument gives an empty list; the element types are not checked
        // here.
        @Suppress("UNCHECKED_CAST")
        val items = arguments?.getSerializable("data") as? List<HelpItem> ?: emptyList()
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // Each click listener captures its own item, and requireContext is evaluated at click
            // time.
            adapter = InfoListAdapter(items.map { item ->
                DeviceInfoItem(item.title, "", itemListener = { TopicActivity.start(requireContext(), item.bizId, isVideo) })
            })
        }
    }
}
