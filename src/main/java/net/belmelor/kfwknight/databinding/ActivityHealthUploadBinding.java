/*
 * Declares the typed view fields and layout variables for the activity_health_upload layout, plus
 * the static ways to get an instance. The inflate overloads that take no component fall back to
 * the default component. Every path ends in inflateInternal or bind with
 * R.layout.activity_health_upload, which yields the concrete subclass that fills these fields. The
 * getters for the page state and click proxy live here, while the setters stay abstract, so the
 * subclass decides whether a change schedules a rebind.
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

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity;

public abstract class ActivityHealthUploadBinding extends ViewDataBinding {
  /**
   * The eight text views below are assigned once in the constructor from views found by id, and
   * are final afterwards.
   */
  @NonNull
  public final TextView healthTv;

  @NonNull
  public final TextView healthTv2;

  @NonNull
  public final TextView healthTv3;

  @NonNull
  public final TextView healthTv4;

  @NonNull
  public final TextView healthTv5;

  @NonNull
  public final TextView healthTv6;

  @NonNull
  public final TextView healthTv7;

  @NonNull
  public final TextView healthTv8;

  @Bindable
  protected HealthCardUploadActivity.PageState mVm;

  @Bindable
  protected HealthCardUploadActivity.ClickProxy mClick;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The shown subclass
   * passes 0.
   */
  protected ActivityHealthUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView healthTv, TextView healthTv2, TextView healthTv3, TextView healthTv4,
      TextView healthTv5, TextView healthTv6, TextView healthTv7, TextView healthTv8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.healthTv = healthTv;
    this.healthTv2 = healthTv2;
    this.healthTv3 = healthTv3;
    this.healthTv4 = healthTv4;
    this.healthTv5 = healthTv5;
    this.healthTv6 = healthTv6;
    this.healthTv7 = healthTv7;
    this.healthTv8 = healthTv8;
  }

  public abstract void setVm(@Nullable HealthCardUploadActivity.PageState vm);

  @Nullable
  public HealthCardUploadActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable HealthCardUploadActivity.ClickProxy click);

  @Nullable
  public HealthCardUploadActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityHealthUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, which may be null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHealthUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHealthUploadBinding>inflateInternal(inflater, R.layout.activity_health_upload, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHealthUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout is detached and gets no parent layout parameters.
    return ViewDataBinding.<ActivityHealthUploadBinding>inflateInternal(inflater, R.layout.activity_health_upload, null, false, component);
  }

  public static ActivityHealthUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated. The cast assumes the view came from
    // activity_health_upload.
    return (ActivityHealthUploadBinding)bind(component, view, R.layout.activity_health_upload);
  }
}
