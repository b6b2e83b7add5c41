/*
 * Gives typed access to the main activity layout: its root DrawerLayout plus two bindable
 * variables, a state holder and a drawer listener. The static factories inflate or bind
 * R.layout.activity_main through the ViewDataBinding base class. A concrete subclass supplies the
 * setters, which store the values here and push them onto the drawer.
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
import androidx.drawerlayout.widget.DrawerLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.MainActivity;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * The layout's root view. It is set once in the constructor and never reassigned, so callers can
   * hold on to it for the binding's lifetime.
   */
  @NonNull
  public final DrawerLayout dl;

  /**
   * Protected so that the subclass setter can write it. The getter only returns the last value
   * set, which is null until setVm runs.
   */
  @Bindable
  protected MainActivity.MainActivityStates mVm;

  @Bindable
  protected MainActivity.DrawerListener mListener;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass may register with
   * updateRegistration.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout dl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dl = dl;
  }

  public abstract void setVm(@Nullable MainActivity.MainActivityStates vm);

  @Nullable
  public MainActivity.MainActivityStates getVm() {
    return mVm;
  }

  public abstract void setListener(@Nullable MainActivity.DrawerListener listener);

  @Nullable
  public MainActivity.DrawerListener getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default binding component. When attachToRoot is false, root only supplies layout
    // params and the view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding inflateInternal builds. The generic argument casts the
    // result to this type.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.activity_main, so the view passed in must be the root of
    // that layout.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
