/*
 * Inflates the helmet_feedback_list_activity layout and binds a LinearStatusView, a RecyclerView
 * and a text view as final fields. All three are resolved in the constructor, so callers read the
 * fields directly and never repeat the lookups.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetFeedbackListActivityBinding extends BaseViewBinding {

    /**
     * Declared with the app's own LinearStatusView type, so the view with id status_layout must be
     * that class for construction to succeed.
     */
    public final LinearStatusView statusLayout;
    public final RecyclerView recvFeedback;
    public final AppCompatTextView tvFeedback;

    public static HelmetFeedbackListActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetFeedbackListActivityBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // The inflater is never asked to attach; this keeps the decision in the attachToParent check below,
        // where a null parent skips adding safely.
        View view = inflater.inflate(R.layout.helmet_feedback_list_activity, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetFeedbackListActivityBinding(view);
    }

    public HelmetFeedbackListActivityBinding(View view) {
        super(view);
        // These lookups search the whole tree under the root, so a nested view with a matching id
        // is found too; a missing id leaves that field null.
        statusLayout = view.findViewById(R.id.status_layout);
        recvFeedback = view.findViewById(R.id.recv_feedback);
        tvFeedback = view.findViewById(R.id.tv_feedback);
    }
}
