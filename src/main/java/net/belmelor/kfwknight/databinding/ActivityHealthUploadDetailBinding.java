/*
 * Declares the view fields and layout variables for the activity_health_upload_detail layout, plus
 * factory methods that inflate or bind it. Overloads without a component use the default
 * component. All of them end in inflateInternal or bind with
 * R.layout.activity_health_upload_detail, which creates the concrete subclass that fills btnSubmit
 * and healthShot. The variable setters are abstract, so the subclass controls how a change reaches
 * the views.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity;

public abstract class ActivityHealthUploadDetailBinding extends ViewDataBinding {
  /**
   * The submit button and the FrameLayout below are set once in the constructor and are final
   * afterwards.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final FrameLayout healthShot;

  /**
   * Observable variables that only the subclass setters assign and the getters below read.
   */
  @Bindable
  protected HealthCardUploadDetailActivity.PageState mVm;

  @Bindable
  protected HealthCardUploadDetailActivity.ClickProxy mClick;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected ActivityHealthUploadDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, FrameLayout healthShot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.healthShot = healthShot;
  }

  public abstract void setVm(@Nullable HealthCardUploadDetailActivity.PageState vm);

  @Nullable
  public HealthCardUploadDetailActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable HealthCardUploadDetailActivity.ClickProxy click);

  @Nullable
  public HealthCardUploadDetailActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityHealthUploadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, which may be null if none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHealthUploadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthUploadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the inflated view stays
    // unattached.
    return ViewDataBinding.<ActivityHealthUploadDetailBinding>inflateInternal(inflater, R.layout.activity_health_upload_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHealthUploadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHealthUploadDetailBinding>inflateInternal(inflater, R.layout.activity_health_upload_detail, null, false, component);
  }

  public static ActivityHealthUploadDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthUploadDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_health_upload_detail.
    return (ActivityHealthUploadDetailBinding)bind(component, view, R.layout.activity_health_upload_detail);
  }
}
