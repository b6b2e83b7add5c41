/*
 * Declares the typed handle for the item_place2 layout. It is a ViewDataBinding that exposes the
 * row's child views as final fields and holds one LocationPoint variable. Callers get an instance
 * through inflate, which builds new views, or bind, which wraps views already built from the
 * layout; both resolve to the concrete subclass through the data binding library. Callers then
 * call setData, and the subclass copies the point's fields into the text views on the next rebind.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selveno.map.v2.bean.LocationPoint;

import net.belmelor.kfwknight.R;

public abstract class ItemPlace2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView imgNearest;

  @NonNull
  public final LinearLayout llAddressContainer;

  @NonNull
  public final TextView placeAdress;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final ImageView placeSelect;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPub;

  /**
   * Written only by the subclass's setData, so getData returns null until the first call.
   */
  @Bindable
  protected LocationPoint mData;

  /**
   * The view arguments come in the fixed order the concrete subclass reads them from its bindings
   * array, so any reordering here must be mirrored there.
   */
  protected ItemPlace2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgNearest, LinearLayout llAddressContainer, TextView placeAdress,
      TextView placeName, ImageView placeSelect, TextView tvDistance, TextView tvPub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNearest = imgNearest;
    this.llAddressContainer = llAddressContainer;
    this.placeAdress = placeAdress;
    this.placeName = placeName;
    this.placeSelect = placeSelect;
    this.tvDistance = tvDistance;
    this.tvPub = tvPub;
  }

  public abstract void setData(@Nullable LocationPoint data);

  @Nullable
  public LocationPoint getData() {
    return mData;
  }

  /**
   * Delegates with the default binding component. When attachToRoot is false, root only supplies
   * layout parameters and the new view is not added to it.
   */
  @NonNull
  public static ItemPlace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlace2Binding>inflateInternal(inflater, R.layout.item_place2, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned root view is unattached and has no layout
   * parameters.
   */
  @NonNull
  public static ItemPlace2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPlace2Binding>inflateInternal(inflater, R.layout.item_place2, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_place2, such as a recycled list row.
   */
  public static ItemPlace2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlace2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemPlace2Binding)bind(component, view, R.layout.item_place2);
  }
}
