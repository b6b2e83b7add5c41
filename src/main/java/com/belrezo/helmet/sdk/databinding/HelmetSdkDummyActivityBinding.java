/*
 * Inflates the helmet_sdk_dummy_activity layout and wraps its root view, looking up no child
 * views.
 */
package com.belrezo.helmet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetSdkDummyActivityBinding extends BaseViewBinding {

    public static HelmetSdkDummyActivityBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and never attaches, so the root gets default layout parameters.
        return inflate(inflater, null, false);
    }

    public static HelmetSdkDummyActivityBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout parameters; the
        // view is added by hand below only when attachToParent is true and a parent was given.
        View view = inflater.inflate(R.layout.helmet_sdk_dummy_activity, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetSdkDummyActivityBinding(view);
    }

    public HelmetSdkDummyActivityBinding(View view) {
        super(view);
    }
}
