/*
 * Gives typed access to the views of the order settings screen, mainly setting bars, switch
 * buttons, a title bar and a tag container, along with a click handler and a state object for the
 * layout's binding expressions. Instances come from the static inflate or bind methods, which hand
 * the layout id to the binding library; the library calls the protected constructor to fill the
 * fields. A concrete subclass implements setClick and setVm to store those two values, and the
 * getters return what was stored.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.widget.layout.SettingBar;
import com.coding.widget.view.SwitchButton;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.setting.OrderSettingFragment;

/**
 * Left abstract so that a concrete subclass supplies setClick and setVm; callers only reach it
 * through the static factory methods below.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * Every view field is final and annotated NonNull, and the constructor assigns it exactly once.
   */
  @NonNull
  public final SettingBar debugChangeHost;

  @NonNull
  public final ShapeLinearLayout llDebug;

  @NonNull
  public final ShapeLinearLayout llOrderOprate;

  @NonNull
  public final ShapeLinearLayout llOrderPop;

  @NonNull
  public final FlexboxLayout llTagsContainer;

  @NonNull
  public final SettingBar sbPopMode;

  @NonNull
  public final SettingBar sbSettingAuto;

  @NonNull
  public final SettingBar sbSettingPop;

  @NonNull
  public final SwitchButton switchAlongWayOrder;

  @NonNull
  public final SwitchButton switchNewOrderBackToTop;

  @NonNull
  public final SwitchButton switchPopMode;

  @NonNull
  public final SwitchButton switchScreenOn;

  @NonNull
  public final SwitchButton switchSettingAlert;

  @NonNull
  public final SwitchButton switchSettingPop;

  @NonNull
  public final SwitchButton switchSettingPopVibration;

  @NonNull
  public final SwitchButton switchShowAppointment;

  @NonNull
  public final SwitchButton switchSlideRush;

  @NonNull
  public final SwitchButton switchSlideSecondConfirm;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvExceptionDetection;

  @NonNull
  public final AppCompatTextView tvLocationTest;

  @NonNull
  public final AppCompatTextView tvPushTest;

  /**
   * Null until setClick runs, so getClick may return null before the screen is wired up.
   */
  @Bindable
  protected OrderSettingFragment.ClickProxy mClick;

  /**
   * Holds the screen state object read by layout expressions; null until setVm runs.
   */
  @Bindable
  protected OrderSettingFragment.MyState mVm;

  /**
   * Parameter order matches field order; the binding library passes the views it found in the
   * inflated layout.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingBar debugChangeHost, ShapeLinearLayout llDebug, ShapeLinearLayout llOrderOprate,
      ShapeLinearLayout llOrderPop, FlexboxLayout llTagsContainer, SettingBar sbPopMode,
      SettingBar sbSettingAuto, SettingBar sbSettingPop, SwitchButton switchAlongWayOrder,
      SwitchButton switchNewOrderBackToTop, SwitchButton switchPopMode, SwitchButton switchScreenOn,
      SwitchButton switchSettingAlert, SwitchButton switchSettingPop,
      SwitchButton switchSettingPopVibration, SwitchButton switchShowAppointment,
      SwitchButton switchSlideRush, SwitchButton switchSlideSecondConfirm, TitleBar titleBar,
      AppCompatTextView tvExceptionDetection, AppCompatTextView tvLocationTest,
      AppCompatTextView tvPushTest) {
    // The superclass stores the component, root view and count of observed local fields first.
    super(_bindingComponent, _root, _localFieldCount);
    this.debugChangeHost = debugChangeHost;
    this.llDebug = llDebug;
    this.llOrderOprate = llOrderOprate;
    this.llOrderPop = llOrderPop;
    this.llTagsContainer = llTagsContainer;
    this.sbPopMode = sbPopMode;
    this.sbSettingAuto = sbSettingAuto;
    this.sbSettingPop = sbSettingPop;
    this.switchAlongWayOrder = switchAlongWayOrder;
    this.switchNewOrderBackToTop = switchNewOrderBackToTop;
    this.switchPopMode = switchPopMode;
    this.switchScreenOn = switchScreenOn;
    this.switchSettingAlert = switchSettingAlert;
    this.switchSettingPop = switchSettingPop;
    this.switchSettingPopVibration = switchSettingPopVibration;
    this.switchShowAppointment = switchShowAppointment;
    this.switchSlideRush = switchSlideRush;
    this.switchSlideSecondConfirm = switchSlideSecondConfirm;
    this.titleBar = titleBar;
    this.tvExceptionDetection = tvExceptionDetection;
    this.tvLocationTest = tvLocationTest;
    this.tvPushTest = tvPushTest;
  }

  /**
   * Declared without a body; the concrete subclass stores the handler and updates the expressions
   * that depend on it.
   */
  public abstract void setClick(@Nullable OrderSettingFragment.ClickProxy click);

  @Nullable
  public OrderSettingFragment.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable OrderSettingFragment.MyState vm);

  @Nullable
  public OrderSettingFragment.MyState getVm() {
    return mVm;
  }

  /**
   * Fills in the default binding component and forwards to the deprecated four-argument overload.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent view, so the caller must attach the returned root to a container.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in must be the root of fragment_setting, otherwise the cast in the overload
   * below does not hold.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed id R.layout.fragment_setting is the only place this class names its layout.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts because the base bind returns the general ViewDataBinding type.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
