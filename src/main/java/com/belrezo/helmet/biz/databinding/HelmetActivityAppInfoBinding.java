/*
 * Binds the app-info screen's layout to typed fields so callers can read views directly instead of
 * searching the tree. Either inflate overload builds the view tree and hands it to the
 * constructor, which resolves every child once. Because the fields are final, a binding always
 * points at the tree it was built from.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.view.ProgressView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetActivityAppInfoBinding extends ViewBinding {
  
    public final TextView versionTv;
  
  
    public final LinearLayout logUpload;
  
  
    public final LinearLayout appDownloadTips;
  
  
    public final LinearLayout llUpdateInfo;
  
  
    public final MediumTextView tvUpdateTitle;
  
  
    public final TextView tvUpdateInfo;
  
  
    public final ProgressView btnUpdate;

    public static HelmetActivityAppInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetActivityAppInfoBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed with attachToRoot false so the inflater can build layout params for
        // it without adding the view. The view is added only when z is true and a parent exists.
        View root = inflater.inflate(R.layout.helmet_activity_app_info, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetActivityAppInfoBinding(root);
    }

    public HelmetActivityAppInfoBinding(View root) {
        super(root);
        this.versionTv = root.findViewById(R.id.version_tv);
        this.logUpload = root.findViewById(R.id.log_upload);
        this.appDownloadTips = root.findViewById(R.id.app_download_tips);
        this.llUpdateInfo = root.findViewById(R.id.ll_update_info);
        this.tvUpdateTitle = root.findViewById(R.id.tv_update_title);
        this.tvUpdateInfo = root.findViewById(R.id.tv_update_info);
        this.btnUpdate = root.findViewById(R.id.btn_update);
    }
    
}
