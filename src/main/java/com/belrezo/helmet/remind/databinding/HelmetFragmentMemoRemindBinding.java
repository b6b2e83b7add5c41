/*
 * Inflates the memo and remind list fragment layout, binding an empty-state group (container,
 * image and prompt) alongside the RecyclerView of entries. All four views are found by id in the
 * constructor. Switching between the empty group and the list is left to whoever holds the
 * binding.
 */
package com.belrezo.helmet.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetFragmentMemoRemindBinding extends ViewBinding {
  @NonNull
  public final LinearLayoutCompat layoutEmpty;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final MediumTextView promptEmpty;

  @NonNull
  public final RecyclerView memoRemindRv;

  @NonNull
  public static HelmetFragmentMemoRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetFragmentMemoRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helmet_fragment_memo_remind, parent, false);
    // The root is attached only when the flag is true and parent exists; otherwise it is returned
    // detached for the caller to place.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetFragmentMemoRemindBinding(root);
  }

  public HelmetFragmentMemoRemindBinding(@NonNull View rootView) {
    super(rootView);
    this.layoutEmpty = rootView.findViewById(R.id.layout_empty);
    // ivEmpty and promptEmpty are looked up from the root, so they are found wherever they sit in
    // the layout tree.
    this.ivEmpty = rootView.findViewById(R.id.iv_empty);
    this.promptEmpty = rootView.findViewById(R.id.prompt_empty);
    this.memoRemindRv = rootView.findViewById(R.id.memo_remind_rv);
  }
}
