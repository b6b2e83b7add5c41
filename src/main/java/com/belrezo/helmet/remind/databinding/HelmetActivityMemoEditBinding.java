/*
 * Inflates the memo edit activity layout and binds its back, complete and delete icons plus the
 * memo text field. Both inflate overloads end in the constructor, which resolves every field by id
 * exactly once.
 */
package com.belrezo.helmet.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.StateImageView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetActivityMemoEditBinding extends ViewBinding {
  @NonNull
  public final StateImageView ivBack;

  @NonNull
  public final StateImageView ivMemoComplete;

  @NonNull
  public final StateImageView ivMemoDelete;

  @NonNull
  public final EditText memoContentEdit;

  @NonNull
  public static HelmetActivityMemoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetActivityMemoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_activity_memo_edit, parent, false);
    // Adding the view only after inflation keeps the returned binding tied to the new root rather
    // than to parent; a null parent silently skips attaching.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetActivityMemoEditBinding(root);
  }

  public HelmetActivityMemoEditBinding(@NonNull View rootView) {
    super(rootView);
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.ivMemoComplete = rootView.findViewById(R.id.iv_memo_complete);
    this.ivMemoDelete = rootView.findViewById(R.id.iv_memo_delete);
    // The field is typed as a plain EditText, so reaching a subclass's own methods from the layout
    // needs a cast.
    this.memoContentEdit = rootView.findViewById(R.id.memo_content_edit);
  }
}
