/*
 * Declares the abstract binding for the fragment_task_unfetch layout. It holds the five child
 * views as typed references and keeps three bindable variables, vm, adapter and click, which a
 * subclass pushes into those views. All static inflate and bind factories go through
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_task_unfetch, so the layout id,
 * not this class, decides which concrete subclass is built. The setters are abstract so the
 * subclass can mark its state dirty and schedule a rebind. The getters only return the last value
 * set, which may be null.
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
import net.belmelor.kfwknight.ui.task.TaskUnFetchFragment;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortView;
import net.belmelor.kfwknight.view.BottomActionBar;

public abstract class FragmentTaskUnfetchBinding extends ViewDataBinding {
  @NonNull
  public final BottomActionBar bottomActionBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ClassicsHeader smartRefreshHeader;

  @NonNull
  public final SortView sortViewUnfetch;

  /**
   * These three fields are written only by the subclass setters, and reading them through the
   * getters never starts a binding pass.
   */
  @Bindable
  protected TaskUnFetchFragment.OrderTaskStates vm;

  @Bindable
  protected RecyclerView.Adapter adapter;

  @Bindable
  protected TaskUnFetchFragment.ClickProxy click;

  /**
   * The views after _localFieldCount are already resolved and are stored as they are.
   * _localFieldCount is the number of observables the subclass may watch.
   */
  protected FragmentTaskUnfetchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       BottomActionBar bottomActionBar, RecyclerView rv, SmartRefreshLayout smartRefresh,
                                       ClassicsHeader smartRefreshHeader, SortView sortViewUnfetch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomActionBar = bottomActionBar;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
    this.smartRefreshHeader = smartRefreshHeader;
    this.sortViewUnfetch = sortViewUnfetch;
  }

  public abstract void setVm(@Nullable TaskUnFetchFragment.OrderTaskStates vm);

  @Nullable
  public TaskUnFetchFragment.OrderTaskStates getVm() {
    return vm;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  public abstract void setClick(@Nullable TaskUnFetchFragment.ClickProxy click);

  @Nullable
  public TaskUnFetchFragment.ClickProxy getClick() {
    return click;
  }

  @NonNull
  public static FragmentTaskUnfetchBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
    // The short overloads fall back to DataBindingUtil's default component, so a component set for
    // the whole app still reaches this binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTaskUnfetchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskUnfetchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and with attachToRoot false, so the root is returned detached from
    // any container.
    return ViewDataBinding.<FragmentTaskUnfetchBinding>inflateInternal(inflater, R.layout.fragment_task_unfetch, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTaskUnfetchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskUnfetchBinding>inflateInternal(inflater, R.layout.fragment_task_unfetch, root, attachToRoot, component);
  }

  /**
   * The cast in the two-argument overload assumes the view was inflated from
   * fragment_task_unfetch.
   */
  public static FragmentTaskUnfetchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskUnfetchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTaskUnfetchBinding)bind(component, view, R.layout.fragment_task_unfetch);
  }
}
