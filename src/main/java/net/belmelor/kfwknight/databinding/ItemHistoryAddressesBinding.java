/*
 * Declares the abstract binding for one row of the history address list, laid out by
 * item_history_addresses. It holds an image view, three text views and a single bindable
 * LocationPoint, data, whose string properties the subclass writes into the texts. Every inflate
 * and bind overload funnels into ViewDataBinding.inflateInternal or bind with that layout id. The
 * short overloads use DataBindingUtil's default component when none is given.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selveno.map.v2.bean.LocationPoint;

import net.belmelor.kfwknight.R;

public abstract class ItemHistoryAddressesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddrDuigou;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvAddrName;

  @NonNull
  public final TextView tvAddrPhone;

  /**
   * Written only through the subclass setter. null is allowed and leaves the three text views
   * empty.
   */
  @Bindable
  protected LocationPoint data;

  protected ItemHistoryAddressesBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView ivAddrDuigou, TextView tvAddr, TextView tvAddrName,
                                        TextView tvAddrPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddrDuigou = ivAddrDuigou;
    this.tvAddr = tvAddr;
    this.tvAddrName = tvAddrName;
    this.tvAddrPhone = tvAddrPhone;
  }

  public abstract void setData(@Nullable LocationPoint data);

  @Nullable
  public LocationPoint getData() {
    return data;
  }

  @NonNull
  public static ItemHistoryAddressesBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHistoryAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryAddressesBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
    // Inflates with no parent and with attachToRoot false, so the row view is returned detached.
    return ViewDataBinding.<ItemHistoryAddressesBinding>inflateInternal(inflater, R.layout.item_history_addresses, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemHistoryAddressesBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHistoryAddressesBinding>inflateInternal(inflater, R.layout.item_history_addresses, root, attachToRoot, component);
  }

  public static ItemHistoryAddressesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryAddressesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_history_addresses.
    return (ItemHistoryAddressesBinding)bind(component, view, R.layout.item_history_addresses);
  }
}
