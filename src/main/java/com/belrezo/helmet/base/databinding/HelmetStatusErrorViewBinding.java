/*
 * Binds helmet_status_error_view and exposes its RelativeLayout container and its message
 * TextView, both resolved once by id.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_status_error_view.xml</b></p>
 */
public class HelmetStatusErrorViewBinding extends BaseBinding {
    public final RelativeLayout errorView;
    public final TextView errorViewTv;

    public HelmetStatusErrorViewBinding(View root) {
        super(root);
        // This cast is RelativeLayout, whereas the retry variant binds error_view as
        // LinearLayoutCompat. Each binding must be used only with its own layout.
        errorView = (RelativeLayout) root.findViewById(R.id.error_view);
        errorViewTv = (TextView) root.findViewById(R.id.error_view_tv);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetStatusErrorViewBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_status_error_view
     */
    public static HelmetStatusErrorViewBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, and the add happens below only under both conditions.
        View node = inflater.inflate(R.layout.helmet_status_error_view, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetStatusErrorViewBinding(node);
    }
}
