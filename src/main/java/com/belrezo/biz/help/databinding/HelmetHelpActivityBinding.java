/*
 * Inflates the helmet_help_activity layout and looks up its content, tab, pager and QR-code views
 * by id once, in the constructor, so callers read them as final fields. Both inflate overloads end
 * in that constructor; the one-argument form inflates with no parent.
 */
package com.belrezo.biz.help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.tablayout.SlidingTabLayout;
import com.belrezo.viewbinding.BaseViewBinding;

/** Binds helmet_help_activity: the status layout with the tabs and pager, and the QR-code entry. */
public class HelmetHelpActivityBinding extends BaseViewBinding {
    public final LinearStatusView llContent;
    public final SlidingTabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final LinearLayout qrWechatGroupLayout;
    public final ImageView qrWechatGroup;

    public static HelmetHelpActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetHelpActivityBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // The root is inflated unattached, so the parent still supplies layout params. When attach
        // is set it is added by hand, and attach is ignored when parent is null.
        View root = inflater.inflate(R.layout.helmet_help_activity, parent, false);
        if (attach && parent != null) {
            parent.addView(root);
        }
        return new HelmetHelpActivityBinding(root);
    }

    public HelmetHelpActivityBinding(View root) {
        super(root);
        // Each field holds whatever findViewById returns for its id in this layout.
        llContent = root.findViewById(R.id.ll_content);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        qrWechatGroupLayout = root.findViewById(R.id.qr_wechat_group_layout);
        qrWechatGroup = root.findViewById(R.id.qr_wechat_group);
    }
}
