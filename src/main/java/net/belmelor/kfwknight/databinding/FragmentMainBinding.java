/*
 * Connects the main fragment layout to typed view fields and to two bindable variables: a screen
 * state object and a click proxy. The static bind and inflate factories pass
 * R.layout.fragment_main to ViewDataBinding and cast the result to this type. Overloads that take
 * no component pass on DataBindingUtil.getDefaultComponent(). The constructor stores each view it
 * receives in a final field. The getters read the protected variables, while the abstract setters
 * let a subclass decide how new values reach the views.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.main.MainFragment;
import net.belmelor.kfwknight.view.OnlineStateView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentMainBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ShapeTextView btnNotificationOpen;

  @NonNull
  public final ShapeTextView btnPermissionOpen;

  @NonNull
  public final CardView cardMeun;

  @NonNull
  public final CardView cardMeunOnlineState;

  @NonNull
  public final CardView cardNavPlan;

  @NonNull
  public final CardView cardNotification;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ShapeImageView ivMenu;

  @NonNull
  public final ShapeImageView ivNotification;

  @NonNull
  public final ShapeImageView ivNvPlan;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final OnlineStateView onlineStateView;

  @NonNull
  public final RelativeLayout rlIgnoreBat;

  @NonNull
  public final RelativeLayout rlNotificationPermission;

  @NonNull
  public final RelativeLayout rlPermissionView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ShapeTextView tvNoticeCount;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor does not assign this, so it stays null here until a setter stores a value.
   */
  @Bindable
  protected MainFragment.MainStates mVm;

  /**
   * Like mVm, this starts null here, and getClick returns null until it is set.
   */
  @Bindable
  protected MainFragment.ClickProxy mClick;

  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, ShapeTextView btnNotificationOpen, ShapeTextView btnPermissionOpen, CardView cardMeun,
      CardView cardMeunOnlineState, CardView cardNavPlan, CardView cardNotification,
      AppCompatImageView ivBg, ShapeImageView ivMenu, ShapeImageView ivNotification,
      ShapeImageView ivNvPlan, MagicIndicator magicIndicator, OnlineStateView onlineStateView,
      RelativeLayout rlIgnoreBat, RelativeLayout rlNotificationPermission,
      RelativeLayout rlPermissionView, ConstraintLayout toolbar, ShapeTextView tvNoticeCount,
      ViewPager viewPager) {
    // The superclass gets the binding component, the root view and the count of observed local
    // fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.btnNotificationOpen = btnNotificationOpen;
    this.btnPermissionOpen = btnPermissionOpen;
    this.cardMeun = cardMeun;
    this.cardMeunOnlineState = cardMeunOnlineState;
    this.cardNavPlan = cardNavPlan;
    this.cardNotification = cardNotification;
    this.ivBg = ivBg;
    this.ivMenu = ivMenu;
    this.ivNotification = ivNotification;
    this.ivNvPlan = ivNvPlan;
    this.magicIndicator = magicIndicator;
    this.onlineStateView = onlineStateView;
    this.rlIgnoreBat = rlIgnoreBat;
    this.rlNotificationPermission = rlNotificationPermission;
    this.rlPermissionView = rlPermissionView;
    this.toolbar = toolbar;
    this.tvNoticeCount = tvNoticeCount;
    this.viewPager = viewPager;
  }

  @Nullable
  public MainFragment.MainStates getVm() {
    return mVm;
  }

  /**
   * This has no body here, so the concrete binding controls how a new state object is stored and
   * applied, and null is an accepted argument.
   */
  public abstract void setVm(@Nullable MainFragment.MainStates vm);

  @Nullable
  public MainFragment.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setClick(@Nullable MainFragment.ClickProxy click);

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, passing the fragment_main layout id; the cast assumes
    // the returned binding belongs to this layout.
    return (FragmentMainBinding)ViewDataBinding.bind(component, view, R.layout.fragment_main);
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_main under parent and attaches the root only when attachToParent is true,
    // while parent can still supply layout parameters.
    return (FragmentMainBinding)inflateInternal(inflater, R.layout.fragment_main, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the shortest entry point: it chains to the two-argument overload with the default
    // component, so there is no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is returned detached, and the caller must add
    // binding.getRoot() to a container itself.
    return (FragmentMainBinding)inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload, keeping the caller's parent and attach choice and
    // adding the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
