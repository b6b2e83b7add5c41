/*
 * Holds typed references to the withdraw screen's views: the submit button, the account input,
 * several labels and a tips text. It also keeps page-state and click-proxy variables that a
 * concrete subclass applies to those views. All inflate and bind entry points pass the
 * activity_withdraw layout id to ViewDataBinding, so the object returned always matches that
 * layout.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity;

public abstract class ActivityWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText edAccount;

  @NonNull
  public final TextView tvPayFlag;

  @NonNull
  public final TextView tvPayFlag1;

  @NonNull
  public final TextView tvPayId;

  @NonNull
  public final TextView tvShipExpense;

  @NonNull
  public final TextView tvWithdrawTips;

  /**
   * The setter is abstract, so whether a new page state triggers any view update is decided by the
   * subclass.
   */
  @Bindable
  protected WithDrawActivity.PageState mVm;

  /**
   * The subclass reads this when it wires click handlers onto the views.
   */
  @Bindable
  protected WithDrawActivity.ClickProxy mClick;

  /**
   * The views are handed in by the subclass after it has resolved them, and are stored without any
   * checks here.
   */
  protected ActivityWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSubmit, EditText edAccount, TextView tvPayFlag, TextView tvPayFlag1,
      TextView tvPayId, TextView tvShipExpense, TextView tvWithdrawTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.edAccount = edAccount;
    this.tvPayFlag = tvPayFlag;
    this.tvPayFlag1 = tvPayFlag1;
    this.tvPayId = tvPayId;
    this.tvShipExpense = tvShipExpense;
    this.tvWithdrawTips = tvWithdrawTips;
  }

  public abstract void setVm(@Nullable WithDrawActivity.PageState vm);

  @Nullable
  public WithDrawActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable WithDrawActivity.ClickProxy click);

  @Nullable
  public WithDrawActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot true the inflated view is
    // added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWithdrawBinding>inflateInternal(inflater, R.layout.activity_withdraw, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the overload above, the only places that name the
    // layout.
    return ViewDataBinding.<ActivityWithdrawBinding>inflateInternal(inflater, R.layout.activity_withdraw, root, attachToRoot, component);
  }

  public static ActivityWithdrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses which binding is created, so view must be the root of an inflated
    // activity_withdraw layout.
    return (ActivityWithdrawBinding)bind(component, view, R.layout.activity_withdraw);
  }
}
