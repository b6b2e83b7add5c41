/*
 * Declares the typed view fields and bindable variables for fragment_task_new: eight views,
 * including a FrameLayout, a TextView, and a SmartRefreshLayout with its header and a
 * RecyclerView. The adapter, click and vm setters are abstract and left to a subclass. The getters
 * return whatever was last stored, or null before any setter call. All static factories end in
 * ViewDataBinding.bind or inflateInternal with R.layout.fragment_task_new and cast the result to
 * this type, so a view from another layout fails the cast.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.task.TaskNewFragment;
import net.belmelor.kfwknight.ui.task.adapter.TaskNewAdapter;
import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterView;
import net.belmelor.kfwknight.view.BottomActionBar;

public abstract class FragmentTaskNewBinding extends ViewDataBinding {
  /**
   * The view fields are final and marked NonNull: each is assigned once in the constructor, from a
   * view the layout must contain.
   */
  @NonNull
  public final BottomActionBar bottomActionBar;

  @NonNull
  public final FrameLayout filterFragmentContainer;

  @NonNull
  public final AppCompatImageView ivBackToTop;

  @NonNull
  public final TextView marqueeText;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ClassicsHeader smartRefreshHeader;

  @NonNull
  public final SortFilterView sortFilterTaskNew;

  /**
   * Typed as TaskNewAdapter rather than a plain RecyclerView.Adapter, so setAdapter accepts only
   * that adapter class and its subclasses.
   */
  @Bindable
  protected TaskNewAdapter mAdapter;

  @Bindable
  protected TaskNewFragment.ClickProxy mClick;

  @Bindable
  protected TaskNewFragment.NewTaskState mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to allocate. The views arrive
   * already cast from the binding array, in the order this signature lists them.
   */
  protected FragmentTaskNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomActionBar bottomActionBar, FrameLayout filterFragmentContainer,
      AppCompatImageView ivBackToTop, TextView marqueeText, RecyclerView rv,
      SmartRefreshLayout smartRefresh, ClassicsHeader smartRefreshHeader,
      SortFilterView sortFilterTaskNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomActionBar = bottomActionBar;
    this.filterFragmentContainer = filterFragmentContainer;
    this.ivBackToTop = ivBackToTop;
    this.marqueeText = marqueeText;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
    this.smartRefreshHeader = smartRefreshHeader;
    this.sortFilterTaskNew = sortFilterTaskNew;
  }

  /**
   * Attaches to an existing view without inflating, delegating to the deprecated overload with
   * DataBindingUtil's default component.
   */
  public static FragmentTaskNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTaskNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The subclass stores the value in mAdapter and schedules a rebind. getAdapter only reads that
   * field back, so it sees the new value at once, even before the views update.
   */
  public abstract void setAdapter(@Nullable TaskNewAdapter adapter);

  @Nullable
  public TaskNewAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setClick(@Nullable TaskNewFragment.ClickProxy click);

  @Nullable
  public TaskNewFragment.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable TaskNewFragment.NewTaskState vm);

  @Nullable
  public TaskNewFragment.NewTaskState getVm() {
    return mVm;
  }

  @Deprecated
  public static FragmentTaskNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTaskNewBinding)bind(component, view, R.layout.fragment_task_new);
  }

  @Deprecated
  @NonNull
  public static FragmentTaskNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTaskNewBinding)inflateInternal(inflater, R.layout.fragment_task_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaskNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the root's layout params are not resolved against a
    // parent and the caller must add the view itself.
    return (FragmentTaskNewBinding)inflateInternal(inflater, R.layout.fragment_task_new, null, false, component);
  }
}
