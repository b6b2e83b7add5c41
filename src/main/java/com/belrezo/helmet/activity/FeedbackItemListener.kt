/*
 * A click handler for rows of the feedback list page.
 */
package com.belrezo.helmet.activity

import android.content.Intent
import com.belrezo.helmet.bean.FeedbackItem

/** Opens a feedback record's detail page. */
class FeedbackItemListener(private val activity: FeedbackListActivity) {
    fun onItemClick(item: FeedbackItem) {
        // The record travels as the "feedback_detail" extra, so FeedbackItem must be a type that
        // putExtra accepts.
        activity.startActivity(Intent(activity, FeedbackDetailActivity::class.java).putExtra("feedback_detail", item))
    }
}
