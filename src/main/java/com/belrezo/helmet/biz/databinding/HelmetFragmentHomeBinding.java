/*
 * Binds the home fragment layout, the largest in this set, to typed fields. The fields cover
 * connection and skip-login buttons, a helmet image, market entry and hide controls, a connecting
 * indicator, and time, battery and volume readouts. They also include firmware, light and blackout
 * state images. Either inflate overload builds the tree, and the constructor resolves every child
 * once, so callers show, hide or fill views through these final fields without searching again.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.BatteryView;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.helmet.base.ui.view.StateLinearLayout;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.helmet.base.ui.view.TimeView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetFragmentHomeBinding extends ViewBinding {
  
    public final FrameLayout pendingConnection;
  
  
    public final StateLinearLayout btnNewConnect;
  
  
    public final StateTextView tvNewConnect;
  
  
    public final StateTextView btnSkipLogin;
  
  
    public final LinearLayoutCompat deviceConnection;
  
  
    public final MediumTextView deviceDesc;
  
  
    public final FrameLayout flHelmetLogo;
  
  
    public final AppCompatImageView helmetImg;
  
  
    public final FrameLayout marketLayout;
  
  
    public final StateImageView marketEntrance;
  
  
    public final StateImageView marketHide;
  
  
    public final StateLinearLayout deviceConnect;
  
  
    public final AppCompatImageView deviceConnecting;
  
  
    public final LinearLayoutCompat deviceInfo;
  
  
    public final TimeView timeView;
  
  
    public final BatteryView batteryView;
  
  
    public final MediumTextView batteryTv;
  
  
    public final AppCompatImageView volumeView;
  
  
    public final MediumTextView volumeTv;
  
  
    public final StateImageView firmware;
  
  
    public final StateImageView light;
  
  
    public final StateImageView blackout;

    public static HelmetFragmentHomeBinding inflate(LayoutInflater inflater) {
        // This convenience form passes no parent and does not attach, so the caller receives a
        // detached root.
        return inflate(inflater, null, false);
    }

    public static HelmetFragmentHomeBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, the inflater only borrows the parent for layout params. The
        // check below is the single place where the root gets added.
        View root = inflater.inflate(R.layout.helmet_fragment_home, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetFragmentHomeBinding(root);
    }

    public HelmetFragmentHomeBinding(View root) {
        super(root);
        // Lookup order does not matter, since each call searches the same finished tree; the order
        // simply follows the field declarations.
        this.pendingConnection = root.findViewById(R.id.pending_connection);
        this.btnNewConnect = root.findViewById(R.id.btn_new_connect);
        this.tvNewConnect = root.findViewById(R.id.tv_new_connect);
        this.btnSkipLogin = root.findViewById(R.id.btn_skip_login);
        this.deviceConnection = root.findViewById(R.id.device_connection);
        this.deviceDesc = root.findViewById(R.id.device_desc);
        this.flHelmetLogo = root.findViewById(R.id.fl_helmet_logo);
        this.helmetImg = root.findViewById(R.id.helmet_img);
        this.marketLayout = root.findViewById(R.id.market_layout);
        this.marketEntrance = root.findViewById(R.id.market_entrance);
        this.marketHide = root.findViewById(R.id.market_hide);
        this.deviceConnect = root.findViewById(R.id.device_connect);
        this.deviceConnecting = root.findViewById(R.id.device_connecting);
        this.deviceInfo = root.findViewById(R.id.device_info);
        this.timeView = root.findViewById(R.id.time_view);
        // batteryView and batteryTv are independent views. Nothing here links them, so each must
        // be updated on its own.
        this.batteryView = root.findViewById(R.id.battery_view);
        this.batteryTv = root.findViewById(R.id.battery_tv);
        // The same holds for volumeView and volumeTv.
        this.volumeView = root.findViewById(R.id.volume_view);
        this.volumeTv = root.findViewById(R.id.volume_tv);
        // firmware, light and blackout are typed as StateImageView, so callers can use that
        // class's own methods without a cast.
        this.firmware = root.findViewById(R.id.firmware);
        this.light = root.findViewById(R.id.light);
        this.blackout = root.findViewById(R.id.blackout);
    }
    
}
