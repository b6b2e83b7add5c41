/*
 * Typed handle for the item_poi2 layout. It exposes a divider view and two text views as final
 * fields and holds one LocationPoint. Instances come from inflate or bind, which resolve to the
 * concrete subclass; after setData, that subclass shows the point's name and address on the next
 * rebind.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selveno.map.v2.bean.LocationPoint;

import net.belmelor.kfwknight.R;

public abstract class ItemPoi2Binding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set only through the subclass's setData; getData returns null before then.
   */
  @Bindable
  protected LocationPoint mData;

  /**
   * The subclass passes the views in this order from its bindings array, so the two must change
   * together.
   */
  protected ItemPoi2Binding(Object _bindingComponent, View _root, int _localFieldCount, View line,
      TextView tvDetail, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  public abstract void setData(@Nullable LocationPoint data);

  @Nullable
  public LocationPoint getData() {
    return mData;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemPoi2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPoi2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPoi2Binding>inflateInternal(inflater, R.layout.item_poi2, root, attachToRoot, component);
  }

  /**
   * Has no parent, so the new root is unattached and has no layout parameters.
   */
  @NonNull
  public static ItemPoi2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPoi2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPoi2Binding>inflateInternal(inflater, R.layout.item_poi2, null, false, component);
  }

  public static ItemPoi2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPoi2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPoi2Binding)bind(component, view, R.layout.item_poi2);
  }
}
