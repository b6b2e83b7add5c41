/*
 * Provides the typed view handle for the change-phone layout. It holds nine non-null view
 * references, fixed at construction, and two bindable variables: a page state and a click proxy. A
 * concrete subclass supplies the setters for those variables and schedules the rebind. Callers get
 * an instance in one of two ways: inflating R.layout.activity_change_phone through the static
 * inflate overloads, or wrapping an already inflated view with bind. Every overload without a
 * component argument passes the library default component and delegates to the deprecated form
 * that takes one.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.setting.changephone.ChangePhoneActivity;

public abstract class ActivityChangePhoneBinding extends ViewDataBinding {
  @NonNull
  public final EditText etIdentityCardNumber;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPhoto;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvPhoneOld;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvVoiceMsg;

  /**
   * Written only by the subclass's setVm, so it stays null until a page state is set.
   */
  @Bindable
  protected ChangePhoneActivity.PageState mVm;

  /**
   * Written only by the subclass's setClick, so it stays null until a proxy is set; with null, no
   * click listeners are installed.
   */
  @Bindable
  protected ChangePhoneActivity.ClickProxy mClick;

  /**
   * Views arrive already located and cast by the subclass. _localFieldCount tells the base class
   * how many observable slots to reserve for change tracking.
   */
  protected ActivityChangePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etIdentityCardNumber, EditText etPhone, EditText etPhoto, EditText etVerifyCode,
      ImageView imgVerify, TextView tvGetVerifyCode, TextView tvPhoneOld, TextView tvSubmit,
      TextView tvVoiceMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etIdentityCardNumber = etIdentityCardNumber;
    this.etPhone = etPhone;
    this.etPhoto = etPhoto;
    this.etVerifyCode = etVerifyCode;
    this.imgVerify = imgVerify;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvPhoneOld = tvPhoneOld;
    this.tvSubmit = tvSubmit;
    this.tvVoiceMsg = tvVoiceMsg;
  }

  /**
   * Implementations store the value in mVm and request a rebind. getVm only reads the field, so it
   * returns the last value set even before bindings have run.
   */
  public abstract void setVm(@Nullable ChangePhoneActivity.PageState vm);

  @Nullable
  public ChangePhoneActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable ChangePhoneActivity.ClickProxy click);

  @Nullable
  public ChangePhoneActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * attachToRoot follows LayoutInflater rules. root may be null when the view is added to a parent
   * later.
   */
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_change_phone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_change_phone, null, false, component);
  }

  public static ActivityChangePhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout. The base bind resolves the binding for the
    // given layout id.
    return (ActivityChangePhoneBinding)bind(component, view, R.layout.activity_change_phone);
  }
}
