/*
 * Holds references to the search-address screen's views and to three bindable variables: page
 * state, click handler and a RecyclerView adapter. The abstract setters leave applying those
 * variables to the views to a subclass, while the getters return the stored fields, which are null
 * until set. The static inflate and bind overloads all resolve to R.layout.activity_search_address
 * and use the default binding component when none is passed.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.completeorder.SearchAddressActivity;

public abstract class ActivitySearchAddressBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llSearchTips;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final RecyclerView lvSearchResult;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsStatus;

  @NonNull
  public final TextView tvTipsTitle;

  /**
   * Page state for this screen; getVm returns null until setVm has been called.
   */
  @Bindable
  protected SearchAddressActivity.PageState mVm;

  @Bindable
  protected SearchAddressActivity.ClickProxy mClick;

  /**
   * Declared with the raw RecyclerView.Adapter type, so any adapter can be supplied; getAdapter
   * returns null until setAdapter runs.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  /**
   * Each view field is assigned exactly once from the inflated layout; _localFieldCount is
   * forwarded to the superclass.
   */
  protected ActivitySearchAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, LinearLayout llSearchTips, LinearLayout llTitleBar,
      RecyclerView lvSearchResult, TextView tvCancel, TextView tvTipsContent, TextView tvTipsStatus,
      TextView tvTipsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.llSearchTips = llSearchTips;
    this.llTitleBar = llTitleBar;
    this.lvSearchResult = lvSearchResult;
    this.tvCancel = tvCancel;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsStatus = tvTipsStatus;
    this.tvTipsTitle = tvTipsTitle;
  }

  public abstract void setVm(@Nullable SearchAddressActivity.PageState vm);

  @Nullable
  public SearchAddressActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable SearchAddressActivity.ClickProxy click);

  @Nullable
  public SearchAddressActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Abstract like setVm and setClick, so storing and applying the adapter depends on the concrete
   * subclass.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  /**
   * Shortcut with no parent view, delegating to the component-taking overload with the default
   * component.
   */
  @NonNull
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot are passed unchanged to inflateInternal together with the search-address
   * layout id.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchAddressBinding>inflateInternal(inflater, R.layout.activity_search_address, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchAddressBinding>inflateInternal(inflater, R.layout.activity_search_address, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating; the superclass result is cast, so the view must
   * have been inflated from activity_search_address.
   */
  public static ActivitySearchAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchAddressBinding)bind(component, view, R.layout.activity_search_address);
  }
}
