/*
 * Abstract binding for the order-history layout. It exposes the order list, the refresh container
 * and the title bar, and holds the page state and click proxy as bindable fields whose setters a
 * subclass implements. The static inflate and bind factories all resolve to
 * R.layout.activity_order_history and use the default binding component when none is given.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.orderhistory.OrderHistoryActivity;

public abstract class ActivityOrderHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView orderRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected OrderHistoryActivity.PageState mVm;

  @Bindable
  protected OrderHistoryActivity.ClickProxy mClick;

  /**
   * Stores the three views found by the subclass; _localFieldCount tells the base class how many
   * observable slots the subclass will register.
   */
  protected ActivityOrderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView orderRecycler, SmartRefreshLayout refreshLayout, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderRecycler = orderRecycler;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  /**
   * Implementations store vm in mVm; getVm simply returns whatever was last stored.
   */
  public abstract void setVm(@Nullable OrderHistoryActivity.PageState vm);

  @Nullable
  public OrderHistoryActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable OrderHistoryActivity.ClickProxy click);

  @Nullable
  public OrderHistoryActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated layout is added to parent; otherwise parent only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityOrderHistoryBinding>inflateInternal(inflater, R.layout.activity_order_history, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderHistoryBinding>inflateInternal(inflater, R.layout.activity_order_history, null, false, component);
  }

  public static ActivityOrderHistoryBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_order_history, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderHistoryBinding)bind(component, view, R.layout.activity_order_history);
  }
}
