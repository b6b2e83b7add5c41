/*
 * Inflates the helmet_feedback_empty layout and exposes its empty_view container as a
 * LinearLayoutCompat field set once in the constructor.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetFeedbackEmptyBinding extends BaseViewBinding {

    public final LinearLayoutCompat emptyView;

    public static HelmetFeedbackEmptyBinding inflate(LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false, so the result is
        // always detached.
        return inflate(inflater, null, false);
    }

    public static HelmetFeedbackEmptyBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        View view = inflater.inflate(R.layout.helmet_feedback_empty, root, false);
        // Attaching needs both conditions; a false attachToParent with a real parent gives a detached view
        // that still carries that parent's layout parameters.
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetFeedbackEmptyBinding(view);
    }

    public HelmetFeedbackEmptyBinding(View view) {
        super(view);
        // The view with id empty_view must be a LinearLayoutCompat, or the implicit cast throws
        // when the binding is built.
        emptyView = view.findViewById(R.id.empty_view);
    }
}
