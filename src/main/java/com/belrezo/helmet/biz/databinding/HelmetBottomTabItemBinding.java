/*
 * Binds one bottom-tab item layout, with its icon and label as fields. Each inflate call produces
 * a fresh binding over a fresh view tree.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetBottomTabItemBinding extends ViewBinding {
  
    public final AppCompatImageView tabItemImg;
  
  
    public final MediumTextView tabItemTv;

    public static HelmetBottomTabItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetBottomTabItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        View root = inflater.inflate(R.layout.helmet_bottom_tab_item, viewGroup, false);
        // The root is attached only when asked and a parent exists; with z false, the caller must
        // add the returned root itself.
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetBottomTabItemBinding(root);
    }

    public HelmetBottomTabItemBinding(View root) {
        super(root);
        // Both lookups search beneath this item's root, so several items inflated side by side
        // each keep their own icon and label.
        this.tabItemImg = root.findViewById(R.id.tab_item_img);
        this.tabItemTv = root.findViewById(R.id.tab_item_tv);
    }
    
}
