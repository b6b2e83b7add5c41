/*
 * Exposes the six id-carrying views of the item_overview_order layout as final fields and has no
 * bindable variable. The static inflate and bind methods pass that layout id to ViewDataBinding,
 * which builds the concrete subclass and hands the located views to the constructor.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;

public abstract class ItemOverviewOrderBinding extends ViewDataBinding {
  @NonNull
  public final ShapeLinearLayout bgOverviewNumber;

  @NonNull
  public final AppCompatTextView tvOverviewDesc;

  @NonNull
  public final ShapeTextView tvOverviewNumber;

  @NonNull
  public final AppCompatTextView tvPickDesc;

  @NonNull
  public final AppCompatTextView tvPickTitle;

  @NonNull
  public final AppCompatTextView tvRemainMinutes;

  /**
   * Only stores the view references. _localFieldCount comes from the subclass, which passes zero.
   */
  protected ItemOverviewOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeLinearLayout bgOverviewNumber, AppCompatTextView tvOverviewDesc,
      ShapeTextView tvOverviewNumber, AppCompatTextView tvPickDesc, AppCompatTextView tvPickTitle,
      AppCompatTextView tvRemainMinutes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgOverviewNumber = bgOverviewNumber;
    this.tvOverviewDesc = tvOverviewDesc;
    this.tvOverviewNumber = tvOverviewNumber;
    this.tvPickDesc = tvPickDesc;
    this.tvPickTitle = tvPickTitle;
    this.tvRemainMinutes = tvRemainMinutes;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only contributes layout
   * parameters and the caller adds the returned root view.
   */
  @NonNull
  public static ItemOverviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOverviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOverviewOrderBinding>inflateInternal(inflater, R.layout.item_overview_order, root, attachToRoot, component);
  }

  /**
   * Delegates with a null parent and false, so the inflated views have no parent layout
   * parameters.
   */
  @NonNull
  public static ItemOverviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOverviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOverviewOrderBinding>inflateInternal(inflater, R.layout.item_overview_order, null, false, component);
  }

  /**
   * Expects view to be the root of an item_overview_order layout, since the result of the
   * inherited bind is cast to this type.
   */
  public static ItemOverviewOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOverviewOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return ((ItemOverviewOrderBinding)bind(component, view, R.layout.item_overview_order));
  }
}
