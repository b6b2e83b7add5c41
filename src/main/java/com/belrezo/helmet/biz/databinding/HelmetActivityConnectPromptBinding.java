/*
 * Binds the connect-prompt layout, exposing its no-prompt check box and settings button as typed
 * fields that the constructor fills once.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetActivityConnectPromptBinding extends ViewBinding {
  
    public final AppCompatCheckBox ckNoPrompt;
  
  
    public final StateTextView btnSetting;

    public static HelmetActivityConnectPromptBinding inflate(LayoutInflater inflater) {
        // With a null parent and z false, the root comes back detached and without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    public static HelmetActivityConnectPromptBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        View root = inflater.inflate(R.layout.helmet_activity_connect_prompt, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetActivityConnectPromptBinding(root);
    }

    public HelmetActivityConnectPromptBinding(View root) {
        super(root);
        // findViewById yields null when the layout lacks an id, so these fields are only as
        // complete as the layout resource.
        this.ckNoPrompt = root.findViewById(R.id.ck_no_prompt);
        this.btnSetting = root.findViewById(R.id.btn_setting);
    }
    
}
