/*
 * Holds the views and the two bindable variables of the activity_insure layout, and provides
 * static ways to inflate or bind that layout into an instance. The public inflate and bind
 * overloads supply the default binding component and delegate to the deprecated overloads. Those
 * overloads call the data binding library with R.layout.activity_insure. The view fields are
 * assigned once in the constructor and stay fixed. mClick and mVm are written only by subclasses
 * through the abstract setters and are read back by the getters.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.product.InsureActivity;

public abstract class ActivityInsureBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInsureTime;

  @NonNull
  public final TextView tvTodayStatus;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Handler whose insure method receives taps on tvBuy. It stays null until setClick stores a
   * value.
   */
  @Bindable
  protected InsureActivity.ClickProxy mClick;

  /**
   * Holds whatever the last setVm call passed, and null before the first call.
   */
  @Bindable
  protected InsureActivity.PageState mVm;

  /**
   * Receives views that were already located in the inflated hierarchy. _localFieldCount goes
   * unchanged to the base class.
   */
  protected ActivityInsureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, TextView tvBuy, TextView tvInfo, TextView tvInsureTime,
      TextView tvTodayStatus, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.tvBuy = tvBuy;
    this.tvInfo = tvInfo;
    this.tvInsureTime = tvInsureTime;
    this.tvTodayStatus = tvTodayStatus;
    this.viewpager = viewpager;
  }

  /**
   * Subclasses decide whether storing the handler also schedules a rebind.
   */
  public abstract void setClick(@Nullable InsureActivity.ClickProxy Click);

  @Nullable
  public InsureActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable InsureActivity.PageState Vm);

  @Nullable
  public InsureActivity.PageState getVm() {
    return mVm;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot false, root only
   * supplies layout parameters and the returned binding's root is not added to it.
   */
  @NonNull
  public static ActivityInsureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInsureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated hierarchy instead of inflating a new one.
   */
  public static ActivityInsureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInsureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInsureBinding>inflateInternal(inflater, R.layout.activity_insure, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityInsureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInsureBinding>inflateInternal(inflater, R.layout.activity_insure, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from activity_insure.
   */
  @Deprecated
  public static ActivityInsureBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInsureBinding)bind(component, view, R.layout.activity_insure);
  }
}
