/*
 * Binds the OTA result dialog layout, exposing the result text, a tips text and a confirm button,
 * each looked up once from the inflated root.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetDialogOtaResultBinding extends ViewBinding {
  
    public final AppCompatTextView tvOtaResult;
  
  
    public final AppCompatTextView tvOtaTips;
  
  
    public final StateTextView tvConfirm;

    public static HelmetDialogOtaResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetDialogOtaResultBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        View root = inflater.inflate(R.layout.helmet_dialog_ota_result, viewGroup, false);
        // A non-null parent with z false yields a root sized for that parent but not yet inside
        // it.
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetDialogOtaResultBinding(root);
    }

    public HelmetDialogOtaResultBinding(View root) {
        super(root);
        // These ids use camel case, unlike the snake-case ids in the other bindings, so the names
        // must match the layout exactly.
        this.tvOtaResult = root.findViewById(R.id.tvOtaResult);
        this.tvOtaTips = root.findViewById(R.id.tvOtaTips);
        this.tvConfirm = root.findViewById(R.id.tvConfirm);
    }
    
}
