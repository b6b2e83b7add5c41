/*
 * Declares the typed handle for the fragment_assign_order layout. It exposes the rushOrderRecycler
 * view and holds the bindable adapter, vm and click variables, while the concrete subclass decides
 * how their setters mark views for rebinding. Every static inflate and bind method funnels into
 * ViewDataBinding's inflateInternal or bind with this layout id, so the object returned is the
 * implementation chosen for that layout.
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

import com.hjq.shape.layout.ShapeRecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.push.ui.AssignOrderAdapter;
import net.belmelor.kfwknight.push.ui.AssignOrderFragment;

public abstract class FragmentAssignOrderBinding extends ViewDataBinding {

  @NonNull
  public final ShapeRecyclerView rushOrderRecycler;

  @Bindable
  protected AssignOrderAdapter mAdapter;

  @Bindable
  protected AssignOrderFragment.MyState mVm;

  @Bindable
  protected AssignOrderFragment.ClickProxy mClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches. The
   * recycler arrives already mapped from the inflated view tree.
   */
  protected FragmentAssignOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeRecyclerView rushOrderRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rushOrderRecycler = rushOrderRecycler;
  }

  public abstract void setAdapter(@Nullable AssignOrderAdapter adapter);

  @Nullable
  public AssignOrderAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setVm(@Nullable AssignOrderFragment.MyState vm);

  @Nullable
  public AssignOrderFragment.MyState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable AssignOrderFragment.ClickProxy click);

  @Nullable
  public AssignOrderFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAssignOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAssignOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssignOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached, so no parent layout params are applied to
    // its root.
    return ViewDataBinding.<FragmentAssignOrderBinding>inflateInternal(inflater, R.layout.fragment_assign_order, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAssignOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and when attachToRoot is true it also becomes the parent of the
    // inflated view.
    return ViewDataBinding.<FragmentAssignOrderBinding>inflateInternal(inflater, R.layout.fragment_assign_order, root, attachToRoot, component);
  }

  public static FragmentAssignOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssignOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the layout id tells the base class which binding to build
    // for it.
    return (FragmentAssignOrderBinding)bind(component, view, R.layout.fragment_assign_order);
  }
}
