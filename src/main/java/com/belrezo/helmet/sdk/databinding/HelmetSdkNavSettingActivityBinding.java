/*
 * Inflates the helmet_sdk_nav_setting_activity layout and exposes its RecyclerView as recv. Both
 * inflate overloads go through the three-argument form, which alone decides whether the view is
 * attached to a parent.
 */
package com.belrezo.helmet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetSdkNavSettingActivityBinding extends BaseViewBinding {

    public final RecyclerView recv;

    public static HelmetSdkNavSettingActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetSdkNavSettingActivityBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Passing root with false keeps the parent's layout parameters without attaching; a true
        // attachToParent with a null root still returns a detached view.
        View view = inflater.inflate(R.layout.helmet_sdk_nav_setting_activity, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetSdkNavSettingActivityBinding(view);
    }

    public HelmetSdkNavSettingActivityBinding(View view) {
        super(view);
        // The cast to RecyclerView happens here, so a differently typed view under id recv fails
        // at construction.
        recv = view.findViewById(R.id.recv);
    }
}
