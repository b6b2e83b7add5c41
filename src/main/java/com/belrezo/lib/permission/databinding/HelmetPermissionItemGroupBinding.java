/*
 * Binds one group header row of the permission list, holding an icon, a title and a warning-count
 * text; the inflate overloads create the row and the constructor finds its views by id.
 */
package com.belrezo.lib.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetPermissionItemGroupBinding extends BaseViewBinding {

    public final ImageView ivCall;

    public final TextView tvTitle;

    public final TextView tvCallWarningCount;

    public static HelmetPermissionItemGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetPermissionItemGroupBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.helmet_permission_item_group, parent, false);
        // A true flag with a null parent is ignored rather than failing, so the row is returned
        // detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new HelmetPermissionItemGroupBinding(root);
    }

    public HelmetPermissionItemGroupBinding(View rootView) {
        super(rootView);

        // Lookups are done once, and any id missing from the layout leaves its field null.
        ivCall = rootView.findViewById(R.id.iv_call);

        tvTitle = rootView.findViewById(R.id.tv_title);

        tvCallWarningCount = rootView.findViewById(R.id.tv_call_warning_count);

    }

}
