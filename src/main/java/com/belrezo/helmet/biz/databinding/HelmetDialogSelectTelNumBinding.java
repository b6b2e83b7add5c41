/*
 * Binds the select-tel-num dialog layout, whose only field is a RecyclerView found once in the
 * inflated root.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetDialogSelectTelNumBinding extends ViewBinding {
  
    public final RecyclerView rv;

    public static HelmetDialogSelectTelNumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelmetDialogSelectTelNumBinding inflate(LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, if any, shapes the layout params only; the root is added to it solely when z
        // is true.
        View root = inflater.inflate(R.layout.helmet_dialog_select_tel_num, viewGroup, false);
        if (z && viewGroup != null) {
            viewGroup.addView(root);
        }
        return new HelmetDialogSelectTelNumBinding(root);
    }

    public HelmetDialogSelectTelNumBinding(View root) {
        super(root);
        // The RecyclerView is resolved once from this root and never reassigned, since the field
        // is final.
        this.rv = root.findViewById(R.id.rv);
    }
    
}
