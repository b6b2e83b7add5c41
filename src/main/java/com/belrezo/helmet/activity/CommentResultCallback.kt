package com.belrezo.helmet.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** After feedback was sent, the list is loaded again from its first page. */
class CommentResultCallback(private val activity: FeedbackListActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.refresh()
    }
}
