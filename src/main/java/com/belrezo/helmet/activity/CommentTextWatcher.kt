package com.belrezo.helmet.activity

import android.text.Editable
import android.text.TextWatcher

/** The submit button is enabled only while there is text to send. */
class CommentTextWatcher(private val activity: CommentActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        activity.mBinding.btnRight.isEnabled = !s.isNullOrBlank()
    }
}
