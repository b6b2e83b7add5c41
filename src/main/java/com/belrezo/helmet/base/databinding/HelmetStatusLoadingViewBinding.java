/*
 * Binds helmet_status_loading_view, whose only referenced child is a LoadingView.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.LoadingView;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_status_loading_view.xml</b></p>
 */
public class HelmetStatusLoadingViewBinding extends BaseBinding {
    public final LoadingView loadingView;

    public HelmetStatusLoadingViewBinding(View root) {
        super(root);
        // The cast requires the loading_view tag to be LoadingView or a subclass. A missing id
        // leaves the field null.
        loadingView = (LoadingView) root.findViewById(R.id.loading_view);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetStatusLoadingViewBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_status_loading_view
     */
    public static HelmetStatusLoadingViewBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Without a parent the root is returned detached, even if attachToParent is true.
        View node = inflater.inflate(R.layout.helmet_status_loading_view, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetStatusLoadingViewBinding(node);
    }
}
