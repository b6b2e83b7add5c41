/*
 * Inflates helmet_activity_base_toolbar and exposes its ToolContainerView, main and sub titles,
 * and content frame as final fields. The fields are resolved by id when the binding is
 * constructed. The two static inflate methods differ only in whether a parent is supplied.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.ToolContainerView;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_activity_base_toolbar.xml</b></p>
 */
public class HelmetActivityBaseToolbarBinding extends BaseBinding {
    public final ToolContainerView toolContainer;
    public final MediumTextView mainTitle;
    public final MediumTextView subTitle;
    public final FrameLayout contentContainer;

    public HelmetActivityBaseToolbarBinding(View root) {
        super(root);
        // The cast targets ToolContainerView, so the tool_container tag in this layout must be
        // that class or a subclass of it.
        toolContainer = (ToolContainerView) root.findViewById(R.id.tool_container);
        mainTitle = (MediumTextView) root.findViewById(R.id.main_title);
        subTitle = (MediumTextView) root.findViewById(R.id.sub_title);
        contentContainer = (FrameLayout) root.findViewById(R.id.content_container);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetActivityBaseToolbarBinding inflate(LayoutInflater inflater) {
        // A null parent gives the root no parent-derived layout params and never attaches it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_activity_base_toolbar
     */
    public static HelmetActivityBaseToolbarBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View node = inflater.inflate(R.layout.helmet_activity_base_toolbar, parent, false);
        // If attachToParent is true but parent is null, the view is quietly left detached instead
        // of causing an error.
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetActivityBaseToolbarBinding(node);
    }
}
