/*
 * Holds the sixteen views and the two bindable variables of the activity_knight_home layout. The
 * layout is built around a CoordinatorLayout with an AppBarLayout, a header showing a head image,
 * name, rating and grade, two information rows, and a TabLayout with a ViewPager. Static inflate
 * and bind methods create instances. The public overloads supply DataBindingUtil's default
 * component and delegate to the deprecated overloads, which pass R.layout.activity_knight_home to
 * the data binding library. All view references are final and set once in the constructor. mClick
 * and mVm are written only by subclasses through the abstract setters and read back by the
 * getters.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.evaluate.KnightHomeActivity;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;

public abstract class ActivityKnightHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * The name follows the layout id coodinator_layout, so renaming either side means renaming both.
   */
  @NonNull
  public final CoordinatorLayout coodinatorLayout;

  @NonNull
  public final LinearLayout llKnightInfo;

  @NonNull
  public final LinearLayout llTablayoyut;

  @NonNull
  public final LinearLayout llUserKnightHome;

  @NonNull
  public final RatingBar rcRate;

  @NonNull
  public final RoundImageView riHead;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvAlreadyBlacklist;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvKnightGrade;

  @NonNull
  public final TextView tvKnightName;

  @NonNull
  public final TextView tvOrderNum;

  /**
   * Declared as plain View, so callers get only View methods here without a cast.
   */
  @NonNull
  public final View viewBlackUser;

  @NonNull
  public final View viewKnight;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Click handler for this screen. It is null until setClick stores a value.
   */
  @Bindable
  protected KnightHomeActivity.ClickProxy mClick;

  /**
   * Page state from the last setVm call, and null before that.
   */
  @Bindable
  protected KnightHomeActivity.PageState mVm;

  /**
   * The subclass passes sixteen views already located in the hierarchy, in exactly this parameter
   * order. _localFieldCount goes unchanged to the base class.
   */
  protected ActivityKnightHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, CoordinatorLayout coodinatorLayout, LinearLayout llKnightInfo,
      LinearLayout llTablayoyut, LinearLayout llUserKnightHome, RatingBar rcRate,
      RoundImageView riHead, TabLayout tablayout, TextView tvAlreadyBlacklist, TextView tvGrade,
      TextView tvKnightGrade, TextView tvKnightName, TextView tvOrderNum, View viewBlackUser,
      View viewKnight, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.coodinatorLayout = coodinatorLayout;
    this.llKnightInfo = llKnightInfo;
    this.llTablayoyut = llTablayoyut;
    this.llUserKnightHome = llUserKnightHome;
    this.rcRate = rcRate;
    this.riHead = riHead;
    this.tablayout = tablayout;
    this.tvAlreadyBlacklist = tvAlreadyBlacklist;
    this.tvGrade = tvGrade;
    this.tvKnightGrade = tvKnightGrade;
    this.tvKnightName = tvKnightName;
    this.tvOrderNum = tvOrderNum;
    this.viewBlackUser = viewBlackUser;
    this.viewKnight = viewKnight;
    this.viewpager = viewpager;
  }

  /**
   * Subclasses decide whether storing the handler also triggers a rebind.
   */
  public abstract void setClick(@Nullable KnightHomeActivity.ClickProxy Click);

  @Nullable
  public KnightHomeActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Same contract as setClick.
   */
  public abstract void setVm(@Nullable KnightHomeActivity.PageState Vm);

  @Nullable
  public KnightHomeActivity.PageState getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static ActivityKnightHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so no container supplies layout parameters for the root.
   */
  @NonNull
  public static ActivityKnightHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated hierarchy instead of creating a new one.
   */
  public static ActivityKnightHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityKnightHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, so this is the only place the layout resource is chosen for
    // inflation.
    return ViewDataBinding.<ActivityKnightHomeBinding>inflateInternal(inflater, R.layout.activity_knight_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityKnightHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityKnightHomeBinding>inflateInternal(inflater, R.layout.activity_knight_home, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from activity_knight_home.
   */
  @Deprecated
  public static ActivityKnightHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityKnightHomeBinding)bind(component, view, R.layout.activity_knight_home);
  }
}
