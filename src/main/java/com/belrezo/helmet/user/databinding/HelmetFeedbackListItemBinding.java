/*
 * Inflates the helmet_feedback_list_item layout and binds its content container, status, time and
 * content texts and a bottom spacer view. Passing a parent with attachToParent false gives a detached view
 * with that parent's layout parameters.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetFeedbackListItemBinding extends BaseViewBinding {

    public final LinearLayout llContent;
    public final TextView tvStatus;
    public final TextView tvTime;
    public final TextView tvContent;
    /**
     * Typed as a plain View, so the view with id bottom_margin_view can be any widget without a
     * cast failure.
     */
    public final android.view.View bottomMarginView;

    public static HelmetFeedbackListItemBinding inflate(LayoutInflater inflater) {
        // Convenience overload with a null parent and false; the result is detached and gets
        // default layout parameters.
        return inflate(inflater, null, false);
    }

    public static HelmetFeedbackListItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        View view = inflater.inflate(R.layout.helmet_feedback_list_item, root, false);
        // The view is added to root only when attachToParent is true and root is non-null; other combinations
        // just return the binding.
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetFeedbackListItemBinding(view);
    }

    public HelmetFeedbackListItemBinding(View view) {
        super(view);
        // Each field is assigned exactly once here, matching its final declaration; a wrong widget
        // type under an id throws ClassCastException before the binding is returned.
        llContent = view.findViewById(R.id.ll_content);
        tvStatus = view.findViewById(R.id.tv_status);
        tvTime = view.findViewById(R.id.tv_time);
        tvContent = view.findViewById(R.id.tv_content);
        bottomMarginView = view.findViewById(R.id.bottom_margin_view);
    }
}
