/*
 * Holds typed references to the views of the fragment_route_plan layout and to the three values
 * its bound layout can use: a route-plan page state, a RecyclerView adapter and a click proxy.
 * Callers obtain an instance through the static inflate and bind methods, and each of these hands
 * R.layout.fragment_route_plan to the ViewDataBinding base, then returns or casts the concrete
 * subclass it builds. The setters are abstract, so a subclass decides how storing each value leads
 * to view updates. The getters only return the stored fields, which stay null until set.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.map.v2.MapLayout;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.detail.view.MapOperationView;
import net.belmelor.kfwknight.ui.detail.view.NavCheckView;
import net.belmelor.kfwknight.ui.routeplan.RoutePlanFragment;

public abstract class FragmentRoutePlanBinding extends ViewDataBinding {
  /**
   * View fields are final and assigned once by the constructor, so each one refers to the same
   * view for the binding's whole life. Their declared types must match the views in the layout.
   */
  @NonNull
  public final ShapeLinearLayout bgOverviewNumber;

  @NonNull
  public final FrameLayout flGuideAddress;

  @NonNull
  public final FrameLayout flTopSlideBar;

  @NonNull
  public final ShapeLinearLayout llExpandable;

  @NonNull
  public final MapLayout mapLayout;

  @NonNull
  public final MapOperationView mapOperateLayout;

  @NonNull
  public final FrameLayout mapOpraterContainer;

  @NonNull
  public final NavCheckView navCheckLayout;

  @NonNull
  public final FrameLayout overviewTitleBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final NestedScrollView scrollerLayout;

  @NonNull
  public final FrameLayout topView;

  @NonNull
  public final AppCompatTextView tvGuidePickTitle;

  @NonNull
  public final ExpandableTextView tvOrderInfo;

  @NonNull
  public final AppCompatTextView tvOverviewDesc;

  @NonNull
  public final ShapeTextView tvOverviewNumber;

  @NonNull
  public final ShapeTextView tvOverviewTitle;

  @NonNull
  public final AppCompatTextView tvPickDesc;

  @NonNull
  public final AppCompatTextView tvRemainMinutes;

  /**
   * viewBg and viewTop are declared as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewTop;

  @Bindable
  protected RoutePlanFragment.PageState mVm;

  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected RoutePlanFragment.ClickProxy mClick;

  /**
   * _localFieldCount goes straight to the base class and sets how many observable objects the
   * subclass may register. The view arguments are stored in the same order as they are declared.
   */
  protected FragmentRoutePlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeLinearLayout bgOverviewNumber, FrameLayout flGuideAddress, FrameLayout flTopSlideBar,
      ShapeLinearLayout llExpandable, MapLayout mapLayout, MapOperationView mapOperateLayout,
      FrameLayout mapOpraterContainer, NavCheckView navCheckLayout, FrameLayout overviewTitleBar,
      RecyclerView rv, NestedScrollView scrollerLayout, FrameLayout topView,
      AppCompatTextView tvGuidePickTitle, ExpandableTextView tvOrderInfo,
      AppCompatTextView tvOverviewDesc, ShapeTextView tvOverviewNumber,
      ShapeTextView tvOverviewTitle, AppCompatTextView tvPickDesc,
      AppCompatTextView tvRemainMinutes, View viewBg, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgOverviewNumber = bgOverviewNumber;
    this.flGuideAddress = flGuideAddress;
    this.flTopSlideBar = flTopSlideBar;
    this.llExpandable = llExpandable;
    this.mapLayout = mapLayout;
    this.mapOperateLayout = mapOperateLayout;
    this.mapOpraterContainer = mapOpraterContainer;
    this.navCheckLayout = navCheckLayout;
    this.overviewTitleBar = overviewTitleBar;
    this.rv = rv;
    this.scrollerLayout = scrollerLayout;
    this.topView = topView;
    this.tvGuidePickTitle = tvGuidePickTitle;
    this.tvOrderInfo = tvOrderInfo;
    this.tvOverviewDesc = tvOverviewDesc;
    this.tvOverviewNumber = tvOverviewNumber;
    this.tvOverviewTitle = tvOverviewTitle;
    this.tvPickDesc = tvPickDesc;
    this.tvRemainMinutes = tvRemainMinutes;
    this.viewBg = viewBg;
    this.viewTop = viewTop;
  }

  /**
   * Left abstract, so the concrete subclass decides how storing a value schedules view updates.
   */
  public abstract void setVm(@Nullable RoutePlanFragment.PageState vm);

  @Nullable
  public RoutePlanFragment.PageState getVm() {
    return mVm;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setClick(@Nullable RoutePlanFragment.ClickProxy click);

  @Nullable
  public RoutePlanFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentRoutePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chains to the four-argument overload with the default DataBindingComponent, which is null
    // unless one was registered through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRoutePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no container layout params, so the
    // caller must attach it, for example by returning it from a fragment's onCreateView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRoutePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it. The component is passed
    // along for binding adapters that need one.
    return ViewDataBinding.<FragmentRoutePlanBinding>inflateInternal(inflater, R.layout.fragment_route_plan, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRoutePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with a null root and attachToRoot set to false.
    return ViewDataBinding.<FragmentRoutePlanBinding>inflateInternal(inflater, R.layout.fragment_route_plan, null, false, component);
  }

  public static FragmentRoutePlanBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_route_plan, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRoutePlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id, so the result is cast to this
    // type.
    return (FragmentRoutePlanBinding)bind(component, view, R.layout.fragment_route_plan);
  }
}
