/*
 * A fragment that shows a topic's title and its HTML content from BaseFragment2 in a web view. Its
 * back or close button finishes the hosting activity.
 */
package com.belrezo.helmet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.ui.fragment.BaseFragment2
import com.belrezo.helmet.biz.databinding.HelmetFragmentH5TopicBinding

/** A topic article: its title, and its content (HTML) in the web view; back closes the page. */
open class ContentFragment : BaseFragment2() {
    /**
     * Set in onCreateView and left set afterwards; it is null before the view exists.
     */
    var binding: HelmetFragmentH5TopicBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = HelmetFragmentH5TopicBinding.inflate(inflater, container, false)
        binding = b
        // When a subtitle is present, it goes on a second line under the title.
        b.h5TopicTitle.text = if (subtitle.isEmpty()) title else "$title\n$subtitle"
        // Pages that entered with BOTTOM_IN show a close icon; all others show a back arrow.
        b.h5TopicBack.setImageResource(if (animationType == AnimationType.BOTTOM_IN) R.mipmap.helmet_icon_page_close else R.mipmap.helmet_icon_page_back)
        b.h5TopicBack.setOnClickListener { activity?.finish() }
        // The content is already held as a string, so the progress bar and the error view start
        // hidden.
        b.pb.visibility = View.GONE
        b.errorView.root.visibility = View.GONE
        // A null base URL means relative links in the HTML have no base to resolve against.
        b.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        return b.root
    }
}
