/*
 * Binds helmet_dialog_base_tip and exposes its title and content text views, a close icon, and
 * cancel and commit buttons. All five are resolved by id once at construction. Static inflate
 * builds the view tree and wraps it, optionally adding it to a parent.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_dialog_base_tip.xml</b></p>
 */
public class HelmetDialogBaseTipBinding extends BaseBinding {
    public final AppCompatTextView tvTitle;
    public final ImageView ivClose;
    public final AppCompatTextView tvContent;
    public final StateTextView btnCancel;
    public final StateTextView btnCommit;

    /**
     * The casts follow the layout's tags. A mismatched tag throws ClassCastException here, and a
     * missing id leaves that field null.
     */
    public HelmetDialogBaseTipBinding(View root) {
        super(root);
        tvTitle = (AppCompatTextView) root.findViewById(R.id.tv_title);
        ivClose = (ImageView) root.findViewById(R.id.iv_close);
        tvContent = (AppCompatTextView) root.findViewById(R.id.tv_content);
        btnCancel = (StateTextView) root.findViewById(R.id.btn_cancel);
        btnCommit = (StateTextView) root.findViewById(R.id.btn_commit);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetDialogBaseTipBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's own layout params are not adjusted by any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_dialog_base_tip
     */
    public static HelmetDialogBaseTipBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View node = inflater.inflate(R.layout.helmet_dialog_base_tip, parent, false);
        // The parent is used for layout params during inflation, but the view is added only here,
        // under both conditions.
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetDialogBaseTipBinding(node);
    }
}
