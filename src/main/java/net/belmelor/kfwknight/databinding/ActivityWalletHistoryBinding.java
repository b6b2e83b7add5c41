/*
 * Holds typed references to the wallet-history screen's views: the list, the refresh container, a
 * constraint layout, the title bar and four text views. It also keeps the page-state and
 * click-proxy variables, whose setters a concrete subclass implements to push values into those
 * views. Every static inflate and bind method ends in ViewDataBinding with the
 * activity_wallet_history layout id, so callers never pass that id themselves.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.history.WalletHistoryActivity;

public abstract class ActivityWalletHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  /**
   * The subclass reads this when it refreshes the views; setVm is abstract, so the subclass
   * decides whether a new value schedules a rebind.
   */
  @Bindable
  protected WalletHistoryActivity.PageState mVm;

  /**
   * Here this field is only handed back by getClick; the subclass setter decides whether anything
   * else happens when it changes.
   */
  @Bindable
  protected WalletHistoryActivity.ClickProxy mClick;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the view arguments
   * arrive already resolved by the subclass and are stored as given.
   */
  protected ActivityWalletHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, ConstraintLayout root,
      TitleBar titleBar, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.titleBar = titleBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  public abstract void setVm(@Nullable WalletHistoryActivity.PageState vm);

  @Nullable
  public WalletHistoryActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable WalletHistoryActivity.ClickProxy click);

  @Nullable
  public WalletHistoryActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil; with attachToRoot true the inflated
    // view is added to root straight away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWalletHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root view comes back detached and without parent layout
    // params, so the caller must add it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWalletHistoryBinding>inflateInternal(inflater, R.layout.activity_wallet_history, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads are the only place the layout id is supplied; the public overloads
    // all reach one of them.
    return ViewDataBinding.<ActivityWalletHistoryBinding>inflateInternal(inflater, R.layout.activity_wallet_history, root, attachToRoot, component);
  }

  public static ActivityWalletHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built, so view must be the root of an inflated
    // activity_wallet_history layout.
    return (ActivityWalletHistoryBinding)bind(component, view, R.layout.activity_wallet_history);
  }
}
