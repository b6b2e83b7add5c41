/*
 * Exposes the views of the fragment_sort layout as typed final fields, and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Every factory ends
 * in ViewDataBinding.bind or inflateInternal with R.layout.fragment_sort, then casts the result to
 * this type, so a view from another layout fails the cast. The layout declares no variables, so
 * callers only read the view fields.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.ui.agreement.NoScrollViewPager;

import net.belmelor.kfwknight.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentSortBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout sortFilterRoot;

  @NonNull
  public final View sortLine01;

  @NonNull
  public final View sortLine02;

  @NonNull
  public final MagicIndicator sortMagicIndicator;

  @NonNull
  public final NoScrollViewPager sortViewPager;

  /**
   * The view arguments arrive already located and cast by the subclass. _localFieldCount is handed
   * to ViewDataBinding to size its table of observable registrations.
   */
  protected FragmentSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout sortFilterRoot, View sortLine01, View sortLine02, MagicIndicator sortMagicIndicator,
      NoScrollViewPager sortViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortFilterRoot = sortFilterRoot;
    this.sortLine01 = sortLine01;
    this.sortLine02 = sortLine02;
    this.sortMagicIndicator = sortMagicIndicator;
    this.sortViewPager = sortViewPager;
  }

  /**
   * Delegates to the deprecated two-argument bind, passing DataBindingUtil's default component.
   */
  public static FragmentSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSortBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSortBinding)bind(component, view, R.layout.fragment_sort);
  }

  @Deprecated
  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSortBinding)inflateInternal(inflater, R.layout.fragment_sort, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the root's layout params are not
    // resolved against a parent and the caller must add the view itself.
    return (FragmentSortBinding)inflateInternal(inflater, R.layout.fragment_sort, null, false, component);
  }
}
