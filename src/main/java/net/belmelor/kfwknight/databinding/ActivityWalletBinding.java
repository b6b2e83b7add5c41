/*
 * Abstract binding holder for the activity_wallet layout. It exposes the layout's thirteen views
 * as final fields and keeps the two bound variables, a WalletActivity.PageState and a
 * WalletActivity.ClickProxy. It also offers static inflate and bind entry points. Every entry
 * point ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_wallet, which
 * return the concrete subclass. The abstract setters are implemented there, so setting a variable
 * also schedules a rebind of the views.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.WalletActivity;

public abstract class ActivityWalletBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final TextView tvAcceptCount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvConsumeCount;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvExpenseWallet;

  @NonNull
  public final TextView tvIncomeSum;

  @NonNull
  public final ShapeTextView tvInsure;

  @NonNull
  public final TextView tvItemBindCard;

  @NonNull
  public final TextView tvItemIncomeRecord;

  @NonNull
  public final TextView tvItemPayHistory;

  @NonNull
  public final TextView tvItemWithdrawRecord;

  /**
   * Read by getVm but written by the subclass's setVm, which also marks the binding dirty;
   * assigning the field directly would leave the views showing old values.
   */
  @Bindable
  protected WalletActivity.PageState mVm;

  @Bindable
  protected WalletActivity.ClickProxy mClick;

  /**
   * Receives views the subclass has already located in the layout; _localFieldCount is how many
   * observable fields the subclass may register for change callbacks.
   */
  protected ActivityWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnWithdraw, ImageView ivHelp, TextView tvAcceptCount, TextView tvAmount,
      TextView tvConsumeCount, TextView tvCredit, TextView tvExpenseWallet, TextView tvIncomeSum,
      ShapeTextView tvInsure, TextView tvItemBindCard, TextView tvItemIncomeRecord,
      TextView tvItemPayHistory, TextView tvItemWithdrawRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWithdraw = btnWithdraw;
    this.ivHelp = ivHelp;
    this.tvAcceptCount = tvAcceptCount;
    this.tvAmount = tvAmount;
    this.tvConsumeCount = tvConsumeCount;
    this.tvCredit = tvCredit;
    this.tvExpenseWallet = tvExpenseWallet;
    this.tvIncomeSum = tvIncomeSum;
    this.tvInsure = tvInsure;
    this.tvItemBindCard = tvItemBindCard;
    this.tvItemIncomeRecord = tvItemIncomeRecord;
    this.tvItemPayHistory = tvItemPayHistory;
    this.tvItemWithdrawRecord = tvItemWithdrawRecord;
  }

  public abstract void setVm(@Nullable WalletActivity.PageState vm);

  @Nullable
  public WalletActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable WalletActivity.ClickProxy click);

  @Nullable
  public WalletActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Both short inflate overloads pass DataBindingUtil's default component; with attachToRoot false
   * the inflated tree is returned unattached and root only supplies layout parameters.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an inflated activity_wallet layout.
   */
  public static ActivityWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment, so the returned tree is
    // detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet, null, false, component);
  }

  @Deprecated
  public static ActivityWalletBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWalletBinding)bind(component, view, R.layout.activity_wallet);
  }
}
