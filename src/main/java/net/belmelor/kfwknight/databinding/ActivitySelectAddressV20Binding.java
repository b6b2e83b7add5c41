/*
 * Declares the binding type for the activity_select_address_v20 layout. It holds final references
 * to the layout's views and four bindable inputs: the page state, two list adapters and a click
 * proxy. The static inflate and bind methods create or attach a binding for that layout, using
 * DataBindingUtil's default component when none is given. Because the class is abstract, setting
 * an input and refreshing the views is left to its concrete implementation. The getters only
 * return what was last stored.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.map.v2.MapLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeImageView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.completeorder.SelectAddressActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivitySelectAddressV20Binding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLocBottom;

  @NonNull
  public final ShapeImageView imgRequestLocation;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llNearby;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final RecyclerView lvHistory;

  @NonNull
  public final RecyclerView lvNearby;

  @NonNull
  public final MapLayout mapView;

  @NonNull
  public final ShapeFrameLayout rlBack;

  @NonNull
  public final ShapeRelativeLayout rlSearch;

  @NonNull
  public final MagicIndicator tabLayout;

  /**
   * Written by the subclass setters and returned by the getters below. Each stays null until set.
   */
  @Bindable
  protected SelectAddressActivity.PageState mVm;

  @Bindable
  protected RecyclerView.Adapter mHistoryAdapter;

  @Bindable
  protected RecyclerView.Adapter mNearbyAdapter;

  @Bindable
  protected SelectAddressActivity.ClickProxy mClick;

  /**
   * Stores the views already located in the layout. _localFieldCount tells the base class how many
   * observable fields the subclass will register.
   */
  protected ActivitySelectAddressV20Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLocBottom, ShapeImageView imgRequestLocation, LinearLayout llHistory,
      LinearLayout llNearby, LinearLayout llTitleBar, RecyclerView lvHistory, RecyclerView lvNearby,
      MapLayout mapView, ShapeFrameLayout rlBack, ShapeRelativeLayout rlSearch,
      MagicIndicator tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLocBottom = imgLocBottom;
    this.imgRequestLocation = imgRequestLocation;
    this.llHistory = llHistory;
    this.llNearby = llNearby;
    this.llTitleBar = llTitleBar;
    this.lvHistory = lvHistory;
    this.lvNearby = lvNearby;
    this.mapView = mapView;
    this.rlBack = rlBack;
    this.rlSearch = rlSearch;
    this.tabLayout = tabLayout;
  }

  /**
   * Only declared here, so which views refresh after each setter depends entirely on the
   * implementation.
   */
  public abstract void setVm(@Nullable SelectAddressActivity.PageState vm);

  public abstract void setHistoryAdapter(@Nullable RecyclerView.Adapter historyAdapter);

  public abstract void setNearbyAdapter(@Nullable RecyclerView.Adapter nearbyAdapter);

  public abstract void setClick(@Nullable SelectAddressActivity.ClickProxy click);

  @Nullable
  public SelectAddressActivity.PageState getVm() {
    return mVm;
  }

  @Nullable
  public RecyclerView.Adapter getHistoryAdapter() {
    return mHistoryAdapter;
  }

  @Nullable
  public RecyclerView.Adapter getNearbyAdapter() {
    return mNearbyAdapter;
  }

  @Nullable
  public SelectAddressActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySelectAddressV20Binding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot false, the inflated view is returned without being added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectAddressV20Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAddressV20Binding inflate(@NonNull LayoutInflater inflater, @Nullable
      Object component) {
    // Inflating with no parent means any layout parameters on the layout's top element are not
    // resolved against a container.
    return ViewDataBinding.<ActivitySelectAddressV20Binding>inflateInternal(inflater, R.layout.activity_select_address_v20, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAddressV20Binding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking overloads pass the layout id, so the binding always targets
    // activity_select_address_v20.
    return ViewDataBinding.<ActivitySelectAddressV20Binding>inflateInternal(inflater, R.layout.activity_select_address_v20, root, attachToRoot, component);
  }

  public static ActivitySelectAddressV20Binding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectAddressV20Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is created for the view, and the result is cast to this
    // type.
    return (ActivitySelectAddressV20Binding)bind(component, view, R.layout.activity_select_address_v20);
  }
}
