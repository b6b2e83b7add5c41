/*
 * Declares the views and bindable variables of the bind-card layout, plus the static factories
 * that inflate it or attach a binding to an existing view. The seven public view fields, covering
 * the submit button, the inputs and the bank and address rows, are passed in by the concrete
 * subclass constructor. setClick and setVm are abstract so that subclass can store the values and
 * request a rebind. Factories without a component argument fall back to DataBindingUtil's default
 * component.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.bind.card.BindCardActivity;

public abstract class ActivityBindCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout llAddresses;

  @NonNull
  public final LinearLayout llBank;

  @NonNull
  public final EditText tvAddresses;

  @NonNull
  public final TextView tvBank;

  @Bindable
  protected BindCardActivity.ClickProxy mClick;

  @Bindable
  protected BindCardActivity.PageState mVm;

  /**
   * The views are stored in parameter order, so the subclass must pass them in exactly this order;
   * _localFieldCount is how many observable fields it will register.
   */
  protected ActivityBindCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText etId, EditText etName, LinearLayout llAddresses,
      LinearLayout llBank, EditText tvAddresses, TextView tvBank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etId = etId;
    this.etName = etName;
    this.llAddresses = llAddresses;
    this.llBank = llBank;
    this.tvAddresses = tvAddresses;
    this.tvBank = tvBank;
  }

  /**
   * This attaches a binding to a view already inflated from activity_bind_card instead of
   * inflating a new one.
   */
  public static ActivityBindCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBindCardBinding)bind(component, view, R.layout.activity_bind_card);
  }

  @NonNull
  public static ActivityBindCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_bind_card into root only when attachToRoot is true, and
    // the new binding is cast to this type.
    return (ActivityBindCardBinding)inflateInternal(inflater, R.layout.activity_bind_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBindCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not added to any view group.
    return (ActivityBindCardBinding)inflateInternal(inflater, R.layout.activity_bind_card, null, false, component);
  }

  /**
   * This is abstract so the concrete binding can store the proxy, mark it dirty and schedule a
   * rebind; getClick only returns the stored field.
   */
  public abstract void setClick(@Nullable BindCardActivity.ClickProxy click);

  @Nullable
  public BindCardActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable BindCardActivity.PageState vm);

  @Nullable
  public BindCardActivity.PageState getVm() {
    return mVm;
  }
}
