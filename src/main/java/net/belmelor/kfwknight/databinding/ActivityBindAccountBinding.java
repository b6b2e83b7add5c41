/*
 * Holds typed references to the twelve views of the bind-account layout, paired Alipay and bank
 * views each with an add icon, name, id and default-account label, plus a bindable page state and
 * click proxy. The static inflate and bind factories all go through ViewDataBinding with
 * R.layout.activity_bind_account, which supplies the concrete subclass. That subclass implements
 * setVm and setClick and decides how new values reach the views, so callers create the binding
 * first and then set both variables.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity;

public abstract class ActivityBindAccountBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so it keeps the same view for
   * the binding's lifetime.
   */
  @NonNull
  public final ImageView ivAlipayAdd;

  @NonNull
  public final ImageView ivBankAdd;

  @NonNull
  public final RelativeLayout rlAlipay;

  @NonNull
  public final RelativeLayout rlBank;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvAlipayId;

  @NonNull
  public final TextView tvAlipayName;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvBankId;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvDefaultAccountAlipay;

  @NonNull
  public final TextView tvDefaultAccountBank;

  /**
   * getVm returns this value; it is written only through the abstract setVm, so the subclass can
   * react to the change.
   */
  @Bindable
  protected BindAccountActivity.PageState mVm;

  /**
   * getClick returns whatever was last passed to setClick, null included.
   */
  @Bindable
  protected BindAccountActivity.ClickProxy mClick;

  /**
   * _localFieldCount is handed to the base class to size its observer slots; the view arguments
   * must already be cast to their widget types.
   */
  protected ActivityBindAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAlipayAdd, ImageView ivBankAdd, RelativeLayout rlAlipay, RelativeLayout rlBank,
      TextView tvAlipay, TextView tvAlipayId, TextView tvAlipayName, TextView tvBank,
      TextView tvBankId, TextView tvBankName, TextView tvDefaultAccountAlipay,
      TextView tvDefaultAccountBank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlipayAdd = ivAlipayAdd;
    this.ivBankAdd = ivBankAdd;
    this.rlAlipay = rlAlipay;
    this.rlBank = rlBank;
    this.tvAlipay = tvAlipay;
    this.tvAlipayId = tvAlipayId;
    this.tvAlipayName = tvAlipayName;
    this.tvBank = tvBank;
    this.tvBankId = tvBankId;
    this.tvBankName = tvBankName;
    this.tvDefaultAccountAlipay = tvDefaultAccountAlipay;
    this.tvDefaultAccountBank = tvDefaultAccountBank;
  }

  public abstract void setVm(@Nullable BindAccountActivity.PageState vm);

  @Nullable
  public BindAccountActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable BindAccountActivity.ClickProxy click);

  @Nullable
  public BindAccountActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Overload using the default component; attachToRoot decides whether the new root is added to
   * root.
   */
  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads accept an explicit component, and the non-deprecated ones delegate to
   * them with the default.
   */
  @NonNull
  @Deprecated
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBindAccountBinding>inflateInternal(inflater, R.layout.activity_bind_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is detached until the caller
    // adds it.
    return ViewDataBinding.<ActivityBindAccountBinding>inflateInternal(inflater, R.layout.activity_bind_account, null, false, component);
  }

  public static ActivityBindAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding for the layout id, so the cast narrows it to
    // this type.
    return (ActivityBindAccountBinding)bind(component, view, R.layout.activity_bind_account);
  }
}
