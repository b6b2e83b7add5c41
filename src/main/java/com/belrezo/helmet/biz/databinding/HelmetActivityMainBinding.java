/*
 * Binds the main screen layout, giving callers the content ViewPager2 and the bottom tab view as
 * fields resolved once from the inflated root.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.view.BottomTabView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetActivityMainBinding extends ViewBinding {
  
    public final ViewPager2 contentViewPager;
  
  
    public final BottomTabView bottomTab;

    public static HelmetActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetActivityMainBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        View root = inflater.inflate(R.layout.helmet_activity_main, viewGroup, false);
        // The root joins the parent only when a parent is given and z is true; z without a parent
        // is silently ignored.
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetActivityMainBinding(root);
    }

    public HelmetActivityMainBinding(View root) {
        // The root goes to the base class first, and the child lookups that follow search only
        // beneath it.
        super(root);
        this.contentViewPager = root.findViewById(R.id.content_view_pager);
        this.bottomTab = root.findViewById(R.id.bottom_tab);
    }
    
}
