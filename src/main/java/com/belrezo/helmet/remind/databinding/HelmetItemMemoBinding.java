/*
 * Inflates one memo row layout and binds its date, description and delete icon, each found by id
 * once in the constructor.
 */
package com.belrezo.helmet.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetItemMemoBinding extends ViewBinding {
  @NonNull
  public final AppCompatTextView memoDate;

  @NonNull
  public final MediumTextView memoDesc;

  @NonNull
  public final StateImageView ivMemoDelete;

  @NonNull
  public static HelmetItemMemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params set on the row's XML root are not applied, so prefer the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetItemMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_item_memo, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetItemMemoBinding(root);
  }

  /**
   * Callers may pass an existing root here directly, but no lookup is checked, so it must come
   * from this row layout.
   */
  public HelmetItemMemoBinding(@NonNull View rootView) {
    super(rootView);
    this.memoDate = rootView.findViewById(R.id.memo_date);
    this.memoDesc = rootView.findViewById(R.id.memo_desc);
    this.ivMemoDelete = rootView.findViewById(R.id.iv_memo_delete);
  }
}
