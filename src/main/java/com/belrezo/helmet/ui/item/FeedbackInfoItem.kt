/*
 * One row of the feedback list: bind shows whether the question is answered, its creation time
 * text and the question itself.
 */
package com.belrezo.helmet.ui.item

import android.view.View
import com.belrezo.helmet.activity.FeedbackItemListener
import com.belrezo.helmet.app.R
import com.belrezo.helmet.bean.FeedbackItem
import com.belrezo.helmet.user.databinding.HelmetFeedbackListItemBinding

/** A feedback row: answered or waiting, when, and the question; a tap opens it. */
class FeedbackInfoItem(val item: FeedbackItem, private val listener: FeedbackItemListener) :
    com.belrezo.helmet.base.ui.view.recv.RecvItem() {
    override val layout: Int get() = R.layout.helmet_feedback_list_item

    override fun bind(view: View) {
        val b = HelmetFeedbackListItemBinding(view)
        b.tvStatus.setText(if (item.hasAnswer) R.string.helmet_feedback_status_answered else R.string.helmet_feedback_status_waiting)
        b.tvTime.text = item.createTimeText
        b.tvContent.text = item.question
        // Only the content area takes the tap, and the listener receives the whole item rather
        // than a position.
        b.llContent.setOnClickListener { listener.onItemClick(item) }
    }
}
