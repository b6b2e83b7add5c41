/*
 * Gives typed access to the message activity layout: a MagicIndicator and a ViewPager, plus
 * bindable click and page-state variables. The static factories inflate or bind
 * R.layout.activity_message through the ViewDataBinding base class. A concrete subclass implements
 * the setters and decides which variables actually drive the views.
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
import androidx.viewpager.widget.ViewPager;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.huanxin.MessageActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityMessageBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped views, and non-null for the binding's
   * lifetime.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Assigned once in the constructor. It is the view that receives the tab list during binding.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Protected so that the subclass setter can store it. getClick returns whatever was set last, or
   * null.
   */
  @Bindable
  protected MessageActivity.ClickProxy mClick;

  /**
   * Read by the subclass when it binds tabs. getVm is null until setVm has been called.
   */
  @Bindable
  protected MessageActivity.PageState mVm;

  /**
   * The two views are passed in by the subclass after mapBindings has located them in the inflated
   * layout.
   */
  protected ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setClick(@Nullable MessageActivity.ClickProxy click);

  @Nullable
  public MessageActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable MessageActivity.PageState vm);

  @Nullable
  public MessageActivity.PageState getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, the view is built with root's
    // layout params but is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding registered for R.layout.activity_message and returns it
    // under this type.
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, null, false, component);
  }

  @Deprecated
  public static ActivityMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.activity_message, so the view passed in must be the root of
    // that layout.
    return (ActivityMessageBinding)bind(component, view, R.layout.activity_message);
  }
}
