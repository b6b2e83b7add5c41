/*
 * Inflates the helmet_login_activity_destroy layout and binds seven views. These are an
 * undestroyed container with its info text, tip text and checkbox, and a success container with
 * its text and a commit button. Each field is final and set once in the constructor.
 */
package com.belrezo.helmet.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetLoginActivityDestroyBinding extends BaseViewBinding {

    public final LinearLayout llUnDestroy;
    public final TextView tvDestroyInfo;
    /**
     * Declared as TextView, so any TextView subclass with id tv_not_check_tips is accepted.
     */
    public final TextView tvNotCheckTips;
    public final AppCompatCheckBox ckDestroy;
    public final LinearLayout llDestroySuccess;
    public final TextView tvDestroySuccess;
    public final MediumTextView btnCommit;

    public static HelmetLoginActivityDestroyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetLoginActivityDestroyBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // A parent with attachToParent false gives a detached view carrying that parent's layout parameters;
        // only attachToParent true with a non-null parent attaches it.
        View view = inflater.inflate(R.layout.helmet_login_activity_destroy, root, false);
        if (attachToParent && root != null) {
            root.addView(view);
        }

        return new HelmetLoginActivityDestroyBinding(view);
    }

    public HelmetLoginActivityDestroyBinding(View view) {
        super(view);
        // Every id is looked up from the inflated root; an id missing from this layout leaves its
        // field null rather than failing here.
        llUnDestroy = view.findViewById(R.id.ll_un_destroy);
        tvDestroyInfo = view.findViewById(R.id.tv_destroy_info);
        tvNotCheckTips = view.findViewById(R.id.tv_not_check_tips);
        ckDestroy = view.findViewById(R.id.ck_destroy);
        llDestroySuccess = view.findViewById(R.id.ll_destroy_success);
        tvDestroySuccess = view.findViewById(R.id.tv_destroy_success);
        btnCommit = view.findViewById(R.id.btn_commit);
    }
}
