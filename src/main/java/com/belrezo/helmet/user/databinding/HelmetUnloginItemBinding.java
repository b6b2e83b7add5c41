/*
 * Inflates the helmet_unlogin_item layout and binds a LinearLayout root container and a
 * StateTextView login button as final fields.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetUnloginItemBinding extends BaseViewBinding {

    public final LinearLayout llRoot;
    public final StateTextView btnLogin;

    public static HelmetUnloginItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetUnloginItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // With a parent, its layout parameters are used, but the view joins the parent only when
        // attachToParent is also true.
        View view = inflater.inflate(R.layout.helmet_unlogin_item, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetUnloginItemBinding(view);
    }

    public HelmetUnloginItemBinding(View view) {
        super(view);
        // findViewById also checks the root itself, so ll_root is found even when it is the id of
        // the inflated root; a wrong widget type under an id throws ClassCastException here.
        llRoot = view.findViewById(R.id.ll_root);
        btnLogin = view.findViewById(R.id.btn_login);
    }
}
