/*
 * Binds helmet_sub_404_error and exposes an empty-state container and a StateTextView retry
 * control. The webview binding also constructs it over its included empty view.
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
 * <p>Binding for {@link View} file <b>helmet_sub_404_error.xml</b></p>
 */
public class HelmetSub404ErrorBinding extends BaseBinding {
    public final LinearLayoutCompat emptyView;
    public final StateTextView emptyRetryView;

    public HelmetSub404ErrorBinding(View root) {
        super(root);
        // findViewById matches the view it is called on. When the root passed in was itself found
        // by empty_view, as in the webview binding, this returns that same root.
        emptyView = (LinearLayoutCompat) root.findViewById(R.id.empty_view);
        emptyRetryView = (StateTextView) root.findViewById(R.id.empty_retry_view);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetSub404ErrorBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_sub_404_error
     */
    public static HelmetSub404ErrorBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied only below, and only when parent is non-null.
        View node = inflater.inflate(R.layout.helmet_sub_404_error, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetSub404ErrorBinding(node);
    }
}
