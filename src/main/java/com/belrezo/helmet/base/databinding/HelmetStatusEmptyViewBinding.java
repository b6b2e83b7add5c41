/*
 * Binds helmet_status_empty_view and exposes its RelativeLayout container and its message
 * TextView.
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
 * <p>Binding for {@link View} file <b>helmet_status_empty_view.xml</b></p>
 */
public class HelmetStatusEmptyViewBinding extends BaseBinding {
    public final RelativeLayout emptyView;
    public final TextView emptyViewTv;

    public HelmetStatusEmptyViewBinding(View root) {
        super(root);
        // findViewById also matches the view it is called on, so empty_view may be the root
        // itself.
        emptyView = (RelativeLayout) root.findViewById(R.id.empty_view);
        emptyViewTv = (TextView) root.findViewById(R.id.empty_view_tv);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetStatusEmptyViewBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_status_empty_view
     */
    public static HelmetStatusEmptyViewBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied manually below and is ignored when parent is null.
        View node = inflater.inflate(R.layout.helmet_status_empty_view, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetStatusEmptyViewBinding(node);
    }
}
