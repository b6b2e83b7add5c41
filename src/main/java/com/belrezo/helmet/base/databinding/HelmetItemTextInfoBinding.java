/*
 * Binds helmet_item_text_info, a layout with a label text, a value text and a right-side image,
 * each resolved once by id.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_item_text_info.xml</b></p>
 */
public class HelmetItemTextInfoBinding extends BaseBinding {
    public final TextView tvLabel;
    public final TextView tvValue;
    public final ImageView ivRight;

    /**
     * The text views are cast to plain TextView, so any TextView subclass in the layout satisfies
     * the cast. A missing id leaves its field null.
     */
    public HelmetItemTextInfoBinding(View root) {
        super(root);
        tvLabel = (TextView) root.findViewById(R.id.tv_label);
        tvValue = (TextView) root.findViewById(R.id.tv_value);
        ivRight = (ImageView) root.findViewById(R.id.iv_right);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetItemTextInfoBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attach, returning a detached root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_item_text_info
     */
    public static HelmetItemTextInfoBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Only when attachToParent is true and parent is non-null is the new root added to parent.
        View node = inflater.inflate(R.layout.helmet_item_text_info, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetItemTextInfoBinding(node);
    }
}
