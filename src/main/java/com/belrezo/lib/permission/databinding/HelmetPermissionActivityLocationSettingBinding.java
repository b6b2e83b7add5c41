/*
 * Wraps the location-setting screen layout and exposes its setting button; an instance comes from
 * either inflate overload or from wrapping an already inflated root.
 */
package com.belrezo.lib.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetPermissionActivityLocationSettingBinding extends BaseViewBinding {

    public final StateTextView btnSetting;

    public static HelmetPermissionActivityLocationSettingBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root comes back detached and without layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    public static HelmetPermissionActivityLocationSettingBinding inflate(LayoutInflater inflater,
                                                                         @Nullable ViewGroup parent,
                                                                         boolean attachToParent) {
        // Always inflated unattached; a given parent only supplies layout params, and attaching is
        // done below by hand.
        View root = inflater.inflate(R.layout.helmet_permission_activity_location_setting, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new HelmetPermissionActivityLocationSettingBinding(root);
    }

    public HelmetPermissionActivityLocationSettingBinding(View rootView) {
        super(rootView);

        // Null if the inflated layout has no view with this id.
        btnSetting = rootView.findViewById(R.id.btn_setting);

    }

}
