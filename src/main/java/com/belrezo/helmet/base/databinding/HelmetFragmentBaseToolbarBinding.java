/*
 * Inflates helmet_fragment_base_toolbar and binds its content frame, a tool row, and seven tool
 * icons. Six icons are StateImageView and one is a WakeUpIconView. Every reference is resolved
 * once in the constructor and exposed as a final field, so callers reach the toolbar controls
 * without further lookups.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.base.ui.view.WakeUpIconView;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_fragment_base_toolbar.xml</b></p>
 */
public class HelmetFragmentBaseToolbarBinding extends BaseBinding {
    public final FrameLayout contentContainer;
    /**
     * Here the tool row is a LinearLayoutCompat, not the ToolContainerView used by the activity
     * toolbar binding. Code shared between the two cannot assume one type for toolContainer.
     */
    public final LinearLayoutCompat toolContainer;
    public final StateImageView toolBack;
    public final StateImageView toolHelp;
    public final WakeUpIconView toolWakeUp;
    public final StateImageView toolPermission;
    public final StateImageView toolSwitchDevice;
    public final StateImageView toolAddMemo;
    public final StateImageView toolNavSetting;

    public HelmetFragmentBaseToolbarBinding(View root) {
        super(root);
        contentContainer = (FrameLayout) root.findViewById(R.id.content_container);
        toolContainer = (LinearLayoutCompat) root.findViewById(R.id.tool_container);
        toolBack = (StateImageView) root.findViewById(R.id.tool_back);
        toolHelp = (StateImageView) root.findViewById(R.id.tool_help);
        // tool_wake_up is cast to WakeUpIconView, not StateImageView. Changing its tag in the
        // layout requires changing this cast too.
        toolWakeUp = (WakeUpIconView) root.findViewById(R.id.tool_wake_up);
        toolPermission = (StateImageView) root.findViewById(R.id.tool_permission);
        toolSwitchDevice = (StateImageView) root.findViewById(R.id.tool_switch_device);
        toolAddMemo = (StateImageView) root.findViewById(R.id.tool_add_memo);
        toolNavSetting = (StateImageView) root.findViewById(R.id.tool_nav_setting);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetFragmentBaseToolbarBinding inflate(LayoutInflater inflater) {
        // Convenience form that inflates without a parent and does not attach the result.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_fragment_base_toolbar
     */
    public static HelmetFragmentBaseToolbarBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The manual addView below applies it
        // only when parent is non-null.
        View node = inflater.inflate(R.layout.helmet_fragment_base_toolbar, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetFragmentBaseToolbarBinding(node);
    }
}
