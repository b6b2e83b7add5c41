/*
 * Inflates the helmet_comment_activity layout and exposes its comment_et EditText. The binding is
 * complete once the constructor returns, whichever inflate overload built it.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetCommentActivityBinding extends BaseViewBinding {

    public final EditText commentEt;

    public static HelmetCommentActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetCommentActivityBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Attaching is done by hand below and not by the inflater, so a null root together with
        // attachToParent true never throws and simply returns a detached view.
        View view = inflater.inflate(R.layout.helmet_comment_activity, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetCommentActivityBinding(view);
    }

    public HelmetCommentActivityBinding(View view) {
        super(view);
        // The field is null if comment_et is missing from the layout, and a ClassCastException is
        // thrown if that id holds a non-EditText view.
        commentEt = view.findViewById(R.id.comment_et);
    }
}
