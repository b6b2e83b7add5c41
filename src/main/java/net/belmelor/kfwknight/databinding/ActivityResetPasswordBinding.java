/*
 * Holds references to the views of the reset-password layout and to two bindable variables, the
 * page state and the click handler, and offers static entry points that either inflate that layout
 * or wrap an already-inflated copy. The abstract setters are implemented by a subclass that pushes
 * the variables into the views, while the getters here only return the stored fields. Every
 * inflate and bind overload ends in a single call that names R.layout.activity_reset_password, and
 * the overloads without a component pass the default binding component.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.widget.view.ClearEditText;
import com.coding.widget.view.CountdownView;
import com.coding.widget.view.PasswordEditText;
import com.coding.widget.view.RegexEditText;
import com.coding.widget.view.shape.PressedButton;
import com.hjq.bar.TitleBar;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.login.ResetPasswordActivity;
import net.belmelor.kfwknight.view.ImageVerifyLayout;

public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final CountdownView btnGetMsg;

  @NonNull
  public final PressedButton btnSubmit;

  @NonNull
  public final RegexEditText etMsg;

  @NonNull
  public final PasswordEditText etPwd;

  @NonNull
  public final ClearEditText etTel;

  @NonNull
  public final FrameLayout flSmsContainer;

  @NonNull
  public final ImageVerifyLayout imageVerifyLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvLoginDesc;

  @NonNull
  public final TextView tvVoiceMsg;

  /**
   * Page state whose values feed the phone, password and verification-code fields; getVm returns
   * null until setVm has been called.
   */
  @Bindable
  protected ResetPasswordActivity.ResetPasswordState mVm;

  /**
   * Receiver of the submit, SMS-code and voice-code clicks; stays null until setClick runs.
   */
  @Bindable
  protected ResetPasswordActivity.ClickProxy mClick;

  /**
   * Views arrive already resolved from the inflated layout, so every view field is final and set
   * exactly once here; _localFieldCount is forwarded so the superclass knows how many observable
   * fields the subclass may watch.
   */
  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountdownView btnGetMsg, PressedButton btnSubmit, RegexEditText etMsg, PasswordEditText etPwd,
      ClearEditText etTel, FrameLayout flSmsContainer, ImageVerifyLayout imageVerifyLayout,
      TitleBar titleBar, AppCompatTextView tvLoginDesc, TextView tvVoiceMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetMsg = btnGetMsg;
    this.btnSubmit = btnSubmit;
    this.etMsg = etMsg;
    this.etPwd = etPwd;
    this.etTel = etTel;
    this.flSmsContainer = flSmsContainer;
    this.imageVerifyLayout = imageVerifyLayout;
    this.titleBar = titleBar;
    this.tvLoginDesc = tvLoginDesc;
    this.tvVoiceMsg = tvVoiceMsg;
  }

  /**
   * ActivityResetPasswordBindingImpl implements this by storing the value in mVm and scheduling a
   * rebind, so assigning mVm alone would not refresh the views.
   */
  public abstract void setVm(@Nullable ResetPasswordActivity.ResetPasswordState vm);

  @Nullable
  public ResetPasswordActivity.ResetPasswordState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable ResetPasswordActivity.ClickProxy click);

  @Nullable
  public ResetPasswordActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Shortcut with no parent view and no attach, delegating to the component-taking overload with
   * the default component.
   */
  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot are handed unchanged to inflateInternal together with the reset-password
   * layout id.
   */
  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; the superclass result is cast to this type, so
   * the view must come from activity_reset_password.
   */
  public static ActivityResetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityResetPasswordBinding)bind(component, view, R.layout.activity_reset_password);
  }
}
