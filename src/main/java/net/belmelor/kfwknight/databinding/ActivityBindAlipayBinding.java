/*
 * Declares the views and bindable variables of the Alipay binding layout, plus the static
 * factories that inflate it or attach a binding to an existing view. The public fields hold the
 * submit button and the two text inputs, which the concrete subclass passes in. That subclass also
 * implements setClick and setVm so it can mark its bindings dirty. Every factory that takes no
 * component argument uses DataBindingUtil's default component.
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
import net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity;

public abstract class ActivityBindAlipayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etName;

  @Bindable
  protected BindAliPayActivity.ClickProxy mClick;

  @Bindable
  protected BindAliPayActivity.PageState mVm;

  /**
   * _localFieldCount is how many observable fields the subclass will register; the views arrive
   * already resolved from its bindings array.
   */
  protected ActivityBindAlipayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText etId, EditText etName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etId = etId;
    this.etName = etName;
  }

  /**
   * This attaches a binding to a view already inflated from activity_bind_alipay instead of
   * inflating a new one.
   */
  public static ActivityBindAlipayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindAlipayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBindAlipayBinding)bind(component, view, R.layout.activity_bind_alipay);
  }

  @NonNull
  public static ActivityBindAlipayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindAlipayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root only when attachToRoot is true, then the
    // result is cast to this type.
    return (ActivityBindAlipayBinding)inflateInternal(inflater, R.layout.activity_bind_alipay, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBindAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not added to any view group.
    return (ActivityBindAlipayBinding)inflateInternal(inflater, R.layout.activity_bind_alipay, null, false, component);
  }

  /**
   * This is abstract so the concrete binding can store the proxy, mark it dirty and schedule a
   * rebind; getClick only reads the stored field.
   */
  public abstract void setClick(@Nullable BindAliPayActivity.ClickProxy click);

  @Nullable
  public BindAliPayActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable BindAliPayActivity.PageState vm);

  @Nullable
  public BindAliPayActivity.PageState getVm() {
    return mVm;
  }
}
