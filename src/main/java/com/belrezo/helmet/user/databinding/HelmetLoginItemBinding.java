/*
 * Inflates the helmet_login_item layout and binds a RelativeLayout root container, two
 * StateTextView buttons and a MediumTextView phone number text.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetLoginItemBinding extends BaseViewBinding {

    public final RelativeLayout rlRoot;
    /**
     * StateTextView is the app's own type, so the view with id btn_logout must be that class or a
     * subclass, or construction throws ClassCastException.
     */
    public final StateTextView btnLogout;
    public final MediumTextView tvPhoneNumber;
    public final StateTextView btLookDetail;

    public static HelmetLoginItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetLoginItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true and a parent exists, the view is added by
        // hand right after.
        View view = inflater.inflate(R.layout.helmet_login_item, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetLoginItemBinding(view);
    }

    public HelmetLoginItemBinding(View view) {
        super(view);
        // The lookups for rl_root and the other ids all search the inflated tree, which includes
        // the root itself, and each one stands alone.
        rlRoot = view.findViewById(R.id.rl_root);
        btnLogout = view.findViewById(R.id.btn_logout);
        tvPhoneNumber = view.findViewById(R.id.tv_phone_number);
        btLookDetail = view.findViewById(R.id.bt_look_detail);
    }
}
