/*
 * Declares the abstract binding for the rush order bottom card. Static inflate and bind helpers
 * create an instance for R.layout.item_rush_order_bottom, and a subclass implements setItem to
 * store the order holder and schedule a rebind. Callers inflate or bind first, then set the item.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

import order.OrderHolder;

public abstract class ItemRushOrderBottomBinding extends ViewDataBinding {
  @NonNull
  public static ItemRushOrderBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot keeps its usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRushOrderBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRushOrderBottomBinding>inflateInternal(inflater, R.layout.item_rush_order_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRushOrderBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRushOrderBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemRushOrderBottomBinding>inflateInternal(inflater, R.layout.item_rush_order_bottom, null, false, component);
  }

  public static ItemRushOrderBottomBinding bind(@NonNull View view) {
    // Binds an already inflated view through the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRushOrderBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRushOrderBottomBinding)bind(component, view, R.layout.item_rush_order_bottom);
  }

  protected ItemRushOrderBottomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public OrderHolder getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable OrderHolder item);

  /**
   * Marked bindable so observers are notified when setItem reports the change; getItem returns it
   * as stored, possibly null.
   */
  @Bindable
  protected OrderHolder mItem;
}
