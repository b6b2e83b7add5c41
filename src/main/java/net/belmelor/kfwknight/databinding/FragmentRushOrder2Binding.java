/*
 * Declares the typed binding for the rush-order layout: two views found at construction, three
 * bindable inputs (adapter, click proxy and state), and static factories. Subclasses supply the
 * setters and must store into mAdapter, mClick and mVm so the getters return the latest values.
 * The factory overloads without a component pass the default component on to the deprecated
 * overloads, which resolve the layout resource fragment_rush_order2.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.push.ui.RushOrderAdapter;
import net.belmelor.kfwknight.push.ui.RushOrderFragmentV2;

public abstract class FragmentRushOrder2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView rushBack;

  @NonNull
  public final ShapeRecyclerView rushOrderRecycler;

  @Bindable
  protected RushOrderAdapter mAdapter;

  @Bindable
  protected RushOrderFragmentV2.ClickProxy mClick;

  @Bindable
  protected RushOrderFragmentV2.MyState mVm;

  protected FragmentRushOrder2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView rushBack, ShapeRecyclerView rushOrderRecycler) {
    // _localFieldCount tells the base class how many observable fields a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.rushBack = rushBack;
    this.rushOrderRecycler = rushOrderRecycler;
  }

  /**
   * The getter returns null until an implementation stores a value.
   */
  public abstract void setAdapter(@Nullable RushOrderAdapter adapter);

  @Nullable
  public RushOrderAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setClick(@Nullable RushOrderFragmentV2.ClickProxy click);

  @Nullable
  public RushOrderFragmentV2.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable RushOrderFragmentV2.MyState vm);

  @Nullable
  public RushOrderFragmentV2.MyState getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentRushOrder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRushOrder2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRushOrder2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRushOrder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRushOrder2Binding>inflateInternal(inflater, R.layout.fragment_rush_order2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRushOrder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRushOrder2Binding>inflateInternal(inflater, R.layout.fragment_rush_order2, null, false, component);
  }

  @Deprecated
  public static FragmentRushOrder2Binding bind(@NonNull View view, @Nullable Object component) {
    // Returns null or fails the cast if the view was not inflated from fragment_rush_order2.
    return (FragmentRushOrder2Binding)bind(component, view, R.layout.fragment_rush_order2);
  }
}
