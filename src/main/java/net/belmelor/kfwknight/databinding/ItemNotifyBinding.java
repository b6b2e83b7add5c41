/*
 * Declares the abstract binding for one notice row, laid out by item_notify. It holds two image
 * views, one text view and a bindable NoticeApi.NoticeItem that the subclass shows. All inflate
 * and bind overloads end in ViewDataBinding.inflateInternal or bind with R.layout.item_notify, and
 * the short overloads use DataBindingUtil's default component. The setter is abstract so the
 * subclass can mark itself dirty and schedule a rebind.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.net.api.NoticeApi;

public abstract class ItemNotifyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivItemRight;

  @NonNull
  public final AppCompatImageView ivItemSelect;

  @NonNull
  public final AppCompatTextView tvItemName;

  /**
   * Written only by the subclass setter. A null item is allowed and blanks the title text.
   */
  @Bindable
  protected NoticeApi.NoticeItem noticeItem;

  protected ItemNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AppCompatImageView ivItemRight, AppCompatImageView ivItemSelect,
                              AppCompatTextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemRight = ivItemRight;
    this.ivItemSelect = ivItemSelect;
    this.tvItemName = tvItemName;
  }

  public abstract void setNoticeItem(@Nullable NoticeApi.NoticeItem noticeItem);

  @Nullable
  public NoticeApi.NoticeItem getNoticeItem() {
    return noticeItem;
  }

  @NonNull
  public static ItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable Object component) {
    // Inflates with no parent and with attachToRoot false, so the row view comes back detached.
    return ViewDataBinding.<ItemNotifyBinding>inflateInternal(inflater, R.layout.item_notify, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot,
                                          @Nullable Object component) {
    return ViewDataBinding.<ItemNotifyBinding>inflateInternal(inflater, R.layout.item_notify, root, attachToRoot, component);
  }

  public static ItemNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_notify.
    return (ItemNotifyBinding)bind(component, view, R.layout.item_notify);
  }
}
