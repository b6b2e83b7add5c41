/*
 * Inflates one remind row layout and binds its time view, date text, description and delete icon.
 * Each inflate overload creates the root and passes it to the constructor, which performs all four
 * id lookups once.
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
import com.belrezo.helmet.base.ui.view.TimeView;
import com.belrezo.viewbinding.ViewBinding;

public class HelmetItemRemindBinding extends ViewBinding {
  @NonNull
  public final TimeView remindTime;

  @NonNull
  public final AppCompatTextView remindDate;

  @NonNull
  public final MediumTextView remindDesc;

  @NonNull
  public final StateImageView ivRemindDelete;

  @NonNull
  public static HelmetItemRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelmetItemRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the row root itself. The addView below is
    // the only place this method ever attaches it.
    View root = inflater.inflate(R.layout.helmet_item_remind, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new HelmetItemRemindBinding(root);
  }

  public HelmetItemRemindBinding(@NonNull View rootView) {
    super(rootView);
    // remindTime is typed as TimeView, so the view declared at this id must be a TimeView for the
    // assignment to succeed.
    this.remindTime = rootView.findViewById(R.id.remind_time);
    this.remindDate = rootView.findViewById(R.id.remind_date);
    this.remindDesc = rootView.findViewById(R.id.remind_desc);
    this.ivRemindDelete = rootView.findViewById(R.id.iv_remind_delete);
  }
}
