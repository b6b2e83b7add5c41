/*
 * Binds helmet_status_error_retry_view and exposes its LinearLayoutCompat error container and its
 * StateTextView retry control.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_status_error_retry_view.xml</b></p>
 */
public class HelmetStatusErrorRetryViewBinding extends BaseBinding {
    public final LinearLayoutCompat errorView;
    public final StateTextView errorRetryView;

    public HelmetStatusErrorRetryViewBinding(View root) {
        super(root);
        // findViewById checks root itself first, so if error_view is the root's id this returns
        // root.
        errorView = (LinearLayoutCompat) root.findViewById(R.id.error_view);
        errorRetryView = (StateTextView) root.findViewById(R.id.error_retry_view);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetStatusErrorRetryViewBinding inflate(LayoutInflater inflater) {
        // Yields a detached root, because parent is null and attach is false.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_status_error_retry_view
     */
    public static HelmetStatusErrorRetryViewBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. addView below needs both attachToParent true and a non-null
        // parent.
        View node = inflater.inflate(R.layout.helmet_status_error_retry_view, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetStatusErrorRetryViewBinding(node);
    }
}
