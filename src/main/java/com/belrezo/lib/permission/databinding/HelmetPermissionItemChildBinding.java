/*
 * Binds one child row of the permission list, holding its container, title, status and tips views;
 * inflate builds the row layout and the constructor resolves each view by id once.
 */
package com.belrezo.lib.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetPermissionItemChildBinding extends BaseViewBinding {

    public final LinearLayout llCallPermissions;

    public final MediumTextView tvTitle;

    public final TextView tvStatus;

    public final TextView tvTips;

    public static HelmetPermissionItemChildBinding inflate(LayoutInflater inflater) {
        // Shortcut with no parent, so the row comes back detached and without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    public static HelmetPermissionItemChildBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.helmet_permission_item_child, parent, false);
        // Attaching happens only when the flag is set and a parent exists; a null parent with the
        // flag set just returns the detached row.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new HelmetPermissionItemChildBinding(root);
    }

    public HelmetPermissionItemChildBinding(View rootView) {
        super(rootView);

        llCallPermissions = rootView.findViewById(R.id.ll_call_permissions);

        tvTitle = rootView.findViewById(R.id.tv_title);

        tvStatus = rootView.findViewById(R.id.tv_status);

        tvTips = rootView.findViewById(R.id.tv_tips);

    }

}
