/*
 * Sets up the feedback screen: the text field reports edits to a CommentTextWatcher, the window
 * uses a translucent pixel format, and the title bar's right button is made visible with the
 * submit label and passes clicks to CommentSubmitListener through an 800 ms DebouncedClickListener
 * bound to that same button.
 */
package com.belrezo.helmet.activity

import android.graphics.PixelFormat
import android.view.View
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.base.ui.activity.DebouncedClickListener
import com.belrezo.helmet.user.databinding.HelmetCommentActivityBinding

/**
 * 意见反馈
 */
class CommentActivity : BaseTitleActivity<HelmetCommentActivityBinding>() {

    override fun initView() {
        super.initView()
        mChildBinding.commentEt.addTextChangedListener(CommentTextWatcher(this))
        setTitle(ResourceUtils2.getString(R.string.helmet_feedback_title))
        window.setFormat(PixelFormat.TRANSLUCENT)
        val btnText = ResourceUtils2.getString(R.string.helmet_comment_submit)
        val onClick = CommentSubmitListener(this)
        mBinding.btnRight.visibility = View.VISIBLE
        mBinding.btnRight.text = btnText
        val btnRight = mBinding.btnRight
        btnRight.setOnClickListener(DebouncedClickListener(btnRight, 800L, onClick))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
