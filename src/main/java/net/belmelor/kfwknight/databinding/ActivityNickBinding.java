/*
 * Abstract binding for the nickname layout. It exposes the submit button and the name field, and
 * holds the page state and click proxy as bindable fields whose setters the subclass implements.
 * Every inflate and bind factory ends in inflateInternal or bind with R.layout.activity_nick,
 * using the default binding component when none is passed.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.setting.nick.NickNameActivity;

public abstract class ActivityNickBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etName;

  @Bindable
  protected NickNameActivity.PageState mVm;

  @Bindable
  protected NickNameActivity.ClickProxy mClick;

  /**
   * _localFieldCount is the number of observable slots the subclass registers;
   * ActivityNickBindingImpl passes 1.
   */
  protected ActivityNickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText etName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etName = etName;
  }

  public abstract void setVm(@Nullable NickNameActivity.PageState vm);

  @Nullable
  public NickNameActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable NickNameActivity.ClickProxy click);

  @Nullable
  public NickNameActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityNickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated layout is added to parent; otherwise parent is only
    // used for layout parameters.
    return ViewDataBinding.<ActivityNickBinding>inflateInternal(inflater, R.layout.activity_nick, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNickBinding>inflateInternal(inflater, R.layout.activity_nick, null, false, component);
  }

  public static ActivityNickBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from activity_nick, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNickBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNickBinding)bind(component, view, R.layout.activity_nick);
  }
}
