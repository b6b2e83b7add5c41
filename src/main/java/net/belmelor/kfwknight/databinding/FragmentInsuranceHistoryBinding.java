/*
 * Gives typed access to the views and variables of the fragment_insurance_history layout. The
 * inflate overloads and bind turn either a fresh inflation or an existing view into a binding, and
 * a concrete subclass supplies the setters. The ListView is a final field set once in the
 * constructor, while the click proxy and page state are mutable bindable fields read back through
 * the getters. The overloads without a component all pass DataBindingUtil.getDefaultComponent() on
 * to the deprecated variants, which do the actual work.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.product.InsuranceHistoryFragment;

public abstract class FragmentInsuranceHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ListView listViewInsuranceHistory;

  /**
   * Written only through the abstract setClick, so the subclass decides whether storing a new
   * proxy also schedules a rebind; getClick returns null until then.
   */
  @Bindable
  protected InsuranceHistoryFragment.ClickProxy mClick;

  @Bindable
  protected InsuranceHistoryFragment.PageState mVm;

  protected FragmentInsuranceHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listViewInsuranceHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listViewInsuranceHistory = listViewInsuranceHistory;
  }

  public abstract void setClick(@Nullable InsuranceHistoryFragment.ClickProxy click);

  @Nullable
  public InsuranceHistoryFragment.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable InsuranceHistoryFragment.PageState vm);

  @Nullable
  public InsuranceHistoryFragment.PageState getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentInsuranceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInsuranceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and wraps the result in this binding; when
    // attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<FragmentInsuranceHistoryBinding>inflateInternal(inflater, R.layout.fragment_insurance_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInsuranceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInsuranceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached and carries no parent
    // layout params.
    return ViewDataBinding.<FragmentInsuranceHistoryBinding>inflateInternal(inflater, R.layout.fragment_insurance_history, null, false, component);
  }

  public static FragmentInsuranceHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInsuranceHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentInsuranceHistoryBinding)bind(component, view, R.layout.fragment_insurance_history);
  }
}
