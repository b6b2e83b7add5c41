/*
 * Inflates helmet_activity_base_title and keeps typed references to its back icon, title,
 * right-hand text button and content frame. The views are looked up by id once, in the
 * constructor. Callers either use the static inflate methods or wrap a root they already inflated.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_activity_base_title.xml</b></p>
 */
public class HelmetActivityBaseTitleBinding extends BaseBinding {
    public final AppCompatImageView ivBack;
    public final MediumTextView tvTitle;
    public final AppCompatTextView btnRight;
    public final FrameLayout flContent;

    /**
     * Each findViewById result is cast to the declared type. An id absent under root leaves that
     * field null, and a view of another class throws ClassCastException.
     */
    public HelmetActivityBaseTitleBinding(View root) {
        super(root);
        ivBack = (AppCompatImageView) root.findViewById(R.id.iv_back);
        tvTitle = (MediumTextView) root.findViewById(R.id.tv_title);
        btnRight = (AppCompatTextView) root.findViewById(R.id.btn_right);
        flContent = (FrameLayout) root.findViewById(R.id.fl_content);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetActivityBaseTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_activity_base_title
     */
    public static HelmetActivityBaseTitleBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from the
        // parent without adding the view. The addView below runs only when it is requested and
        // parent is non-null.
        View node = inflater.inflate(R.layout.helmet_activity_base_title, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetActivityBaseTitleBinding(node);
    }
}
