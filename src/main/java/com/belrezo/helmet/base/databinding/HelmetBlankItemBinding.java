/*
 * Inflates helmet_blank_item, a layout with no bound children, so the binding carries only its
 * root view.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_blank_item.xml</b></p>
 */
public class HelmetBlankItemBinding extends BaseBinding {
    /**
     * Nothing is looked up here. The root is handed to BaseBinding as it is.
     */
    public HelmetBlankItemBinding(View root) {
        super(root);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetBlankItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_blank_item
     */
    public static HelmetBlankItemBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The root is added to parent only when attachToParent is true
        // and parent exists.
        View node = inflater.inflate(R.layout.helmet_blank_item, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetBlankItemBinding(node);
    }
}
