/*
 * Binds the helmet_activity_gps_setting layout, whose only referenced child is its settings
 * button.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_activity_gps_setting.xml</b></p>
 */
public class HelmetActivityGpsSettingBinding extends BaseBinding {
    public final StateTextView btnSetting;

    public HelmetActivityGpsSettingBinding(View root) {
        super(root);
        // The lookup is scoped to this root's tree, so sharing the btn_setting id with other
        // layouts causes no clash.
        btnSetting = (StateTextView) root.findViewById(R.id.btn_setting);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetActivityGpsSettingBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach, which gives a detached root
        // without parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_activity_gps_setting
     */
    public static HelmetActivityGpsSettingBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View node = inflater.inflate(R.layout.helmet_activity_gps_setting, parent, false);
        // A null parent skips the add even when attachToParent is true.
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetActivityGpsSettingBinding(node);
    }
}
