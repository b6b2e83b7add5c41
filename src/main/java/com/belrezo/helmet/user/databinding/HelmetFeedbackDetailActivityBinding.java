/*
 * Inflates the helmet_feedback_detail_activity layout and binds six views: a question text and
 * time, a split view, an answer container and the answer's text and time. All lookups start from
 * the inflated root, so the ids must all live inside that one layout.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetFeedbackDetailActivityBinding extends BaseViewBinding {

    /**
     * Declared as MediumTextView, so the view with id tv_question must be that class or a
     * subclass; otherwise construction throws ClassCastException.
     */
    public final MediumTextView tvQuestion;
    public final TextView tvQuestionTime;
    /**
     * Typed as a plain View, so any widget under feedback_question_answer_split is accepted
     * without a cast failure.
     */
    public final android.view.View feedbackQuestionAnswerSplit;
    public final LinearLayout layoutAnswer;
    public final MediumTextView tvAnswer;
    public final TextView tvAnswerTime;

    public static HelmetFeedbackDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFeedbackDetailActivityBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // With a parent, the view gets that parent's layout parameters, but it is attached only
        // when attachToParent is also true.
        View view = inflater.inflate(R.layout.helmet_feedback_detail_activity, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetFeedbackDetailActivityBinding(view);
    }

    public HelmetFeedbackDetailActivityBinding(View view) {
        super(view);
        tvQuestion = view.findViewById(R.id.tv_question);
        tvQuestionTime = view.findViewById(R.id.tv_question_time);
        // Each lookup is independent, so their order does not matter; an id absent from the layout
        // leaves only its own field null.
        feedbackQuestionAnswerSplit = view.findViewById(R.id.feedback_question_answer_split);
        layoutAnswer = view.findViewById(R.id.layout_answer);
        tvAnswer = view.findViewById(R.id.tv_answer);
        tvAnswerTime = view.findViewById(R.id.tv_answer_time);
    }
}
