/*
 * Holds direct references to the views of the permission manager screen: a header row with back
 * button and title, an icon, two summary text views and the permission list. The inflate overloads
 * build the layout and hand its root to the constructor. The constructor looks up every view once,
 * so callers read the public fields instead of searching the tree again.
 */
package com.belrezo.lib.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetPermissionActivityManagerBinding extends BaseViewBinding {

    public final LinearLayout llHead;

    public final ImageView ivBack;

    public final TextView tvTitle;

    public final ImageView ivPermissionIcon;

    public final MediumTextView tvAllPermissionTitle;

    public final MediumTextView tvAllPermissionSubTitel;

    public final RecyclerView recvPermission;

    public static HelmetPermissionActivityManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetPermissionActivityManagerBinding inflate(LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent size the root's layout
        // params, while the root stays detached until the addView below.
        View root = inflater.inflate(R.layout.helmet_permission_activity_manager, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new HelmetPermissionActivityManagerBinding(root);
    }

    public HelmetPermissionActivityManagerBinding(View rootView) {
        super(rootView);

        // Each lookup runs once here, and a field is null when the layout lacks that id.
        llHead = rootView.findViewById(R.id.ll_head);

        ivBack = rootView.findViewById(R.id.iv_back);

        tvTitle = rootView.findViewById(R.id.tv_title);

        ivPermissionIcon = rootView.findViewById(R.id.iv_permission_icon);

        tvAllPermissionTitle = rootView.findViewById(R.id.tv_all_permission_title);

        tvAllPermissionSubTitel = rootView.findViewById(R.id.tv_all_permission_sub_titel);

        recvPermission = rootView.findViewById(R.id.recv_permission);

    }

}
