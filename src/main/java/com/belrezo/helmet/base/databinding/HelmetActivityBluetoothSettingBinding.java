/*
 * Wraps the helmet_activity_bluetooth_setting layout and exposes its single StateTextView button,
 * found under R.id.btn_setting.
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
 * <p>Binding for {@link View} file <b>helmet_activity_bluetooth_setting.xml</b></p>
 */
public class HelmetActivityBluetoothSettingBinding extends BaseBinding {
    public final StateTextView btnSetting;

    public HelmetActivityBluetoothSettingBinding(View root) {
        super(root);
        // This assumes btn_setting is a StateTextView. If the id is missing from root, the field
        // stays null.
        btnSetting = (StateTextView) root.findViewById(R.id.btn_setting);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetActivityBluetoothSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_activity_bluetooth_setting
     */
    public static HelmetActivityBluetoothSettingBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation here never attaches by itself, because parent only supplies layout params.
        // addView runs only when attachToParent is true and parent is non-null.
        View node = inflater.inflate(R.layout.helmet_activity_bluetooth_setting, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetActivityBluetoothSettingBinding(node);
    }
}
