/*
 * Shows one feedback record passed in the intent under feedback_detail when that extra is a
 * FeedbackItem: the question with its time, and the answer with its time only when the record has
 * one.
 */
package com.belrezo.helmet.activity

import android.view.View
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.bean.FeedbackItem
import com.belrezo.helmet.user.databinding.HelmetFeedbackDetailActivityBinding

/**
 * 反馈记录
 */
class FeedbackDetailActivity : BaseTitleActivity<HelmetFeedbackDetailActivityBinding>() {

    override fun initView() {
        super.initView()
        setTitle(ResourceUtils2.getString(R.string.helmet_feedback_title))
        intent.extras?.let {
            it.getSerializable("feedback_detail")?.let {
                // Missing extras or a value of another type leave the screen showing only its
                // title.
                if (it is FeedbackItem) {
                    mChildBinding.run {
                        tvQuestion.text = it.question
                        tvQuestionTime.text = it.questionTime
                        // Without an answer the divider and answer views are not touched, keeping
                        // whatever visibility the layout gives them.
                        if (it.hasAnswer) {
                            feedbackQuestionAnswerSplit.visibility = View.VISIBLE
                            layoutAnswer.visibility = View.VISIBLE
                            tvAnswer.text = it.answer
                            tvAnswerTime.text = it.answerTime
                        }
                    }
                }
            }
        }
    }
}
