/*
 * Inflates the helmet_sdk_item_nav_priority layout and exposes its icon and name views as final
 * fields. The fields are filled once in the constructor, so every inflate path returns a binding
 * that is ready to use.
 */
package com.belrezo.helmet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetSdkItemNavPriorityBinding extends BaseViewBinding {

    /**
     * Holds the view with id nav_app_icon; the generic findViewById casts it to ImageView, so a
     * view of another type under that id throws ClassCastException during construction.
     */
    public final ImageView navAppIcon;
    public final TextView tvAppName;

    public static HelmetSdkItemNavPriorityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetSdkItemNavPriorityBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        View view = inflater.inflate(R.layout.helmet_sdk_item_nav_priority, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetSdkItemNavPriorityBinding(view);
    }

    public HelmetSdkItemNavPriorityBinding(View view) {
        super(view);
        // findViewById returns null for an id the layout lacks, so a missing id gives a null field
        // here rather than an error.
        navAppIcon = view.findViewById(R.id.nav_app_icon);
        tvAppName = view.findViewById(R.id.tv_app_name);
    }
}
