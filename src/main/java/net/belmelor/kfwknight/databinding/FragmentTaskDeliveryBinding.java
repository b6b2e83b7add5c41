/*
 * Declares the typed view fields and the three bindable variables of fragment_task_delivery, plus
 * static factories that inflate or bind that layout. The adapter, click and vm setters are
 * abstract; a subclass stores the value, marks it dirty and schedules a rebind. The getters here
 * just return the stored field. Every factory funnels into ViewDataBinding.bind or inflateInternal
 * with R.layout.fragment_task_delivery and casts the result to this type.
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

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.task.TaskDeliveringFragment;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortView;
import net.belmelor.kfwknight.view.BottomActionBar;

public abstract class FragmentTaskDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final BottomActionBar bottomActionBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ClassicsHeader smartRefreshHeader;

  @NonNull
  public final SortView sortViewDelivery;

  /**
   * Holds the last value given to setAdapter and is null until then. mClick and mVm below follow
   * the same rule.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected TaskDeliveringFragment.ClickProxy mClick;

  @Bindable
  protected TaskDeliveringFragment.OrderTaskStates mVm;

  /**
   * _localFieldCount sizes the registration slots that the subclass later fills through
   * updateRegistration.
   */
  protected FragmentTaskDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomActionBar bottomActionBar, RecyclerView rv, SmartRefreshLayout smartRefresh,
      ClassicsHeader smartRefreshHeader, SortView sortViewDelivery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomActionBar = bottomActionBar;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
    this.smartRefreshHeader = smartRefreshHeader;
    this.sortViewDelivery = sortViewDelivery;
  }

  public static FragmentTaskDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTaskDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The subclass stores the value in mAdapter, flags it dirty and calls requestRebind. The view
   * changes on the next binding pass, not during this call.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setClick(@Nullable TaskDeliveringFragment.ClickProxy click);

  @Nullable
  public TaskDeliveringFragment.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable TaskDeliveringFragment.OrderTaskStates vm);

  @Nullable
  public TaskDeliveringFragment.OrderTaskStates getVm() {
    return mVm;
  }

  @Deprecated
  public static FragmentTaskDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTaskDeliveryBinding)bind(component, view, R.layout.fragment_task_delivery);
  }

  @Deprecated
  @NonNull
  public static FragmentTaskDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTaskDeliveryBinding)inflateInternal(inflater, R.layout.fragment_task_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaskDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, which leaves the caller to add the root view.
    return (FragmentTaskDeliveryBinding)inflateInternal(inflater, R.layout.fragment_task_delivery, null, false, component);
  }
}
