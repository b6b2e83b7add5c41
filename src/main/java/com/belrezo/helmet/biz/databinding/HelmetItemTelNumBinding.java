/*
 * Exposes the views of the helmet_item_tel_num row: an index block with its text, plus name and
 * phone number text views. inflate builds the row, and the constructor resolves the four children
 * by id into final fields.
 */
package com.belrezo.helmet.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belrezo.helmet.app.R;
import com.belrezo.viewbinding.BaseViewBinding;

public class HelmetItemTelNumBinding extends BaseViewBinding {
  public final LinearLayout llIndex;

  public final TextView tvIndex;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvPhoneNumber;

  public static HelmetItemTelNumBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelmetItemTelNumBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_item_tel_num, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetItemTelNumBinding(root);
  }

  public HelmetItemTelNumBinding(View root) {
    super(root);
    // Lookups search only the supplied root, so these ids must lie inside this row's layout; views
    // elsewhere on screen are not found and their fields stay null.
    llIndex = (LinearLayout) root.findViewById(R.id.ll_index);
    tvIndex = (TextView) root.findViewById(R.id.tv_index);
    tvName = (AppCompatTextView) root.findViewById(R.id.tv_name);
    tvPhoneNumber = (AppCompatTextView) root.findViewById(R.id.tv_phone_number);

  }
}
