/*
 * Binds the OTA update screen layout to typed fields for the current version and battery, a block
 * of new-firmware details, a block for when no new firmware exists, and the update button. Either
 * inflate overload builds the tree, and the constructor resolves each child once. The fields are
 * final, so they stay tied to that tree.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.BatteryView;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.view.ProgressView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetActivityOtaUpdateBinding extends ViewBinding {
  
    public final LinearStatusView firmwareNew;
  
  
    public final MediumTextView tvCurrentVersion;
  
  
    public final TextView tvCurrentBattery;
  
  
    public final BatteryView battery;
  
  
    public final LinearLayout llFirmwareNew;
  
  
    public final TextView tvNewVersion;
  
  
    public final TextView tvNewSize;
  
  
    public final TextView tvNewTime;
  
  
    public final TextView tvNewNote;
  
  
    public final LinearLayout firmwareNoNew;
  
  
    public final ProgressView btnOtaUpdate;

    public static HelmetActivityOtaUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetActivityOtaUpdateBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false gives the root layout params suited to that
        // parent, while the decision to attach is left to z.
        View root = inflater.inflate(R.layout.helmet_activity_ota_update, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetActivityOtaUpdateBinding(root);
    }

    public HelmetActivityOtaUpdateBinding(View root) {
        super(root);
        // Lookups run against this root only, so a view with one of these ids elsewhere in the
        // window is never picked up. A missing id leaves its field null.
        this.firmwareNew = root.findViewById(R.id.firmware_new);
        this.tvCurrentVersion = root.findViewById(R.id.tv_current_version);
        this.tvCurrentBattery = root.findViewById(R.id.tv_current_battery);
        this.battery = root.findViewById(R.id.battery);
        this.llFirmwareNew = root.findViewById(R.id.ll_firmware_new);
        this.tvNewVersion = root.findViewById(R.id.tv_new_version);
        this.tvNewSize = root.findViewById(R.id.tv_new_size);
        this.tvNewTime = root.findViewById(R.id.tv_new_time);
        this.tvNewNote = root.findViewById(R.id.tv_new_note);
        this.firmwareNoNew = root.findViewById(R.id.firmware_no_new);
        this.btnOtaUpdate = root.findViewById(R.id.btn_ota_update);
    }
    
}
