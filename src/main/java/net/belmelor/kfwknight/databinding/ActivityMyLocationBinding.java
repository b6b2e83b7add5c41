/*
 * Declares the binding for activity_my_location: public fields for the title bar, loading
 * animation, map and title text, plus bindable vm and click that a concrete subclass sets through
 * the abstract setters. The static inflate and bind methods go through ViewDataBinding with that
 * layout id, and the overloads without a component use DataBindingUtil's default one.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selveno.map.v2.MapLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.debug.MyLocationActivity;

public abstract class ActivityMyLocationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout locTitleBar;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final MapLayout mapLayout;

  @NonNull
  public final AppCompatTextView tvLocationTitle;

  /**
   * Read through getVm; subclasses write it in their setVm.
   */
  @Bindable
  protected MyLocationActivity.PageState mVm;

  @Bindable
  protected MyLocationActivity.ClickProxy mClick;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots a
   * subclass may register.
   */
  protected ActivityMyLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout locTitleBar, LottieAnimationView lottieLoading, MapLayout mapLayout,
      AppCompatTextView tvLocationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locTitleBar = locTitleBar;
    this.lottieLoading = lottieLoading;
    this.mapLayout = mapLayout;
    this.tvLocationTitle = tvLocationTitle;
  }

  public abstract void setVm(@Nullable MyLocationActivity.PageState vm);

  @Nullable
  public MyLocationActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable MyLocationActivity.ClickProxy click);

  @Nullable
  public MyLocationActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyLocationBinding>inflateInternal(inflater, R.layout.activity_my_location, root, attachToRoot, component);
  }

  /**
   * With no parent, root is null and attachToRoot false, so the inflated view is not attached to
   * any container.
   */
  @NonNull
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyLocationBinding>inflateInternal(inflater, R.layout.activity_my_location, null, false, component);
  }

  /**
   * For a view already inflated from activity_my_location, returns its binding typed as this
   * class, using the default component.
   */
  public static ActivityMyLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyLocationBinding)bind(component, view, R.layout.activity_my_location);
  }
}
