/*
 * Inflates helmet_float_cover, which has no child views bound, so only the root is held.
 */
package com.belrezo.helmet.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseBinding;

/**
 * <p>Binding for {@link View} file <b>helmet_float_cover.xml</b></p>
 */
public class HelmetFloatCoverBinding extends BaseBinding {
    /**
     * No children are resolved, so any view tree works as root here.
     */
    public HelmetFloatCoverBinding(View root) {
        super(root);
    }

    /**
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    public static HelmetFloatCoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and bind view R.layout.helmet_float_cover
     */
    public static HelmetFloatCoverBinding inflate(LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, shapes the layout params. Attaching happens separately below and
        // only for a non-null parent.
        View node = inflater.inflate(R.layout.helmet_float_cover, parent, false);
        if (attachToParent && (parent != null)) {
            parent.addView(node);
        }
        return new HelmetFloatCoverBinding(node);
    }
}
