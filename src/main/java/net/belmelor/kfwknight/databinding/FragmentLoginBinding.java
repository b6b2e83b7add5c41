/*
 * Gives typed access to the views of the fragment_login layout. Each view is held as a final field
 * that the constructor fills once, alongside a bindable click proxy and login state. Callers get
 * an instance through the inflate overloads or bind; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated variants, which either inflate
 * fragment_login or attach to an existing view tree. Only the getters are implemented here.
 * setClick and setVm are left to a subclass, so setting a variable goes through code that can
 * schedule a rebind.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.widget.view.ClearEditText;
import com.coding.widget.view.CountdownView;
import com.coding.widget.view.PasswordEditText;
import com.coding.widget.view.RegexEditText;
import com.coding.widget.view.shape.PressedButton;
import com.hjq.shape.layout.ShapeFrameLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.login.LoginActivity;
import net.belmelor.kfwknight.view.ImageVerifyLayout;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final PressedButton btnLogin;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final PasswordEditText etPwd;

  @NonNull
  public final RegexEditText etSms;

  @NonNull
  public final FrameLayout flSmsContainer;

  @NonNull
  public final TextView hi;

  @NonNull
  public final ImageVerifyLayout imageVerifyLayout;

  @NonNull
  public final LinearLayout llLoginContainer;

  @NonNull
  public final LinearLayout llPrivacyContainer;

  @NonNull
  public final FrameLayout rectangle5;

  @NonNull
  public final ShapeFrameLayout shapeBackground;

  @NonNull
  public final CountdownView tvCountDown;

  @NonNull
  public final AppCompatTextView tvLoginDesc;

  @NonNull
  public final AppCompatTextView tvRegister;

  @NonNull
  public final AppCompatCheckBox tvSelectCheckbox;

  @NonNull
  public final TextView tvXy;

  @NonNull
  public final TextView tvYs;

  /**
   * Written only by a subclass's setClick; getClick returns whatever was last stored, or null
   * before any set.
   */
  @Bindable
  protected LoginActivity.ClickProxy mClick;

  /**
   * Like mClick, this stays null until setVm stores a value.
   */
  @Bindable
  protected LoginActivity.LoginState mVm;

  /**
   * Each view argument is stored unchanged, so the parameter order must match the order in which
   * the subclass passes the mapped views.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PressedButton btnLogin, ClearEditText etName, PasswordEditText etPwd, RegexEditText etSms,
      FrameLayout flSmsContainer, TextView hi, ImageVerifyLayout imageVerifyLayout,
      LinearLayout llLoginContainer, LinearLayout llPrivacyContainer, FrameLayout rectangle5,
      ShapeFrameLayout shapeBackground, CountdownView tvCountDown, AppCompatTextView tvLoginDesc,
      AppCompatTextView tvRegister, AppCompatCheckBox tvSelectCheckbox, TextView tvXy,
      TextView tvYs) {
    // The base class receives the count of observable local fields it must watch for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etName = etName;
    this.etPwd = etPwd;
    this.etSms = etSms;
    this.flSmsContainer = flSmsContainer;
    this.hi = hi;
    this.imageVerifyLayout = imageVerifyLayout;
    this.llLoginContainer = llLoginContainer;
    this.llPrivacyContainer = llPrivacyContainer;
    this.rectangle5 = rectangle5;
    this.shapeBackground = shapeBackground;
    this.tvCountDown = tvCountDown;
    this.tvLoginDesc = tvLoginDesc;
    this.tvRegister = tvRegister;
    this.tvSelectCheckbox = tvSelectCheckbox;
    this.tvXy = tvXy;
    this.tvYs = tvYs;
  }

  public abstract void setClick(@Nullable LoginActivity.ClickProxy click);

  @Nullable
  public LoginActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable LoginActivity.LoginState vm);

  @Nullable
  public LoginActivity.LoginState getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root, but the caller still gets this
    // binding rather than the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout params from the XML root are not applied until the caller
    // adds the view somewhere.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's tree was inflated from fragment_login, since bind resolves the
    // binding by that layout id.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
