/*
 * Declares the typed view holder for the fragment_detail layout. Every view with an id is exposed
 * as a public final field, assigned once by the protected constructor from references that a
 * concrete subclass takes from the inflated tree. Two bindable variables, a
 * DetailFragment.ClickProxy and a DetailActivityStates, are stored here but set only through
 * abstract setters, so dirty tracking and rebinding belong to the subclass. The static inflate and
 * bind methods are the way to get an instance. Each one ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.fragment_detail and either the default or a given binding component.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selveno.map.v2.MapLayout;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.ui.detail.DetailBottomActionBar;
import net.belmelor.kfwknight.ui.detail.DetailFragment;
import net.belmelor.kfwknight.ui.detail.view.MapOperationView;
import net.belmelor.kfwknight.ui.detail.view.NavCheckView;
import net.belmelor.kfwknight.ui.task.countdown.CountdownTimerView;
import net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView;

public abstract class FragmentDetailBinding extends ViewDataBinding {
  /**
   * Each field is non-null and final: it is set once in the constructor and never reassigned, so
   * callers can hold on to it for the life of the binding.
   */
  @NonNull
  public final ShapeImageView actionMore;

  @NonNull
  public final DetailBottomActionBar detailBottomActionBar;

  @NonNull
  public final NestedScrollView detailScrollerLayout;

  @NonNull
  public final FrameLayout detailTitleBar;

  @NonNull
  public final FrameLayout flTopSlideBar;

  @NonNull
  public final AppCompatImageView imgOrderPic;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final AppCompatImageView ivDeliveryActionPic1;

  @NonNull
  public final AppCompatImageView ivDeliveryActionPic2;

  @NonNull
  public final AppCompatImageView ivDeliveryActionPic3;

  @NonNull
  public final AppCompatImageView ivFetchActionPic1;

  @NonNull
  public final AppCompatImageView ivFetchActionPic2;

  @NonNull
  public final AppCompatImageView ivFetchActionPic3;

  @NonNull
  public final View line2;

  @NonNull
  public final View lineAddressBottom;

  @NonNull
  public final View lineHeader;

  @NonNull
  public final View lineOrderBottom;

  @NonNull
  public final ShapeLinearLayout llExpandable;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final LinearLayout llPickOption;

  @NonNull
  public final LinearLayout llReceiveOption;

  @NonNull
  public final LinearLayout llRequireSend;

  @NonNull
  public final LinearLayout llUserInfo;

  /**
   * Library and app view types are declared as their concrete classes, so callers can use their
   * specific methods without casting.
   */
  @NonNull
  public final MapLayout mapLayout;

  @NonNull
  public final MapOperationView mapOperateLayout;

  @NonNull
  public final FrameLayout mapOpraterContainer;

  @NonNull
  public final NavCheckView navCheckLayout;

  @NonNull
  public final LinearLayout recyclerPs;

  @NonNull
  public final RoundImageView roundHead;

  @NonNull
  public final AppCompatTextView tagDispatchInfo;

  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final AppCompatTextView tagOrderInfo;

  @NonNull
  public final View topTitleLine;

  @NonNull
  public final FrameLayout topView;

  /**
   * The tv prefix does not fix the type: tvCountdown, tvDetailTopDesc, tvPickNav and tvReceiveNav
   * are declared as timer and image views, not text views.
   */
  @NonNull
  public final CountdownTimerView tvCountdown;

  @NonNull
  public final AppCompatTextView tvDetailPrice;

  @NonNull
  public final DeadlineTimerView tvDetailTopDesc;

  @NonNull
  public final ShapeTextView tvDetailTopTips;

  @NonNull
  public final AppCompatTextView tvDistanceSend;

  @NonNull
  public final ExpandableTextView tvExpandOrderInfo;

  @NonNull
  public final AppCompatTextView tvOrderInfo;

  @NonNull
  public final AppCompatTextView tvOrderNumber;

  @NonNull
  public final ShapeTextView tvOrderNumberCopy;

  @NonNull
  public final AppCompatTextView tvOrderTime;

  @NonNull
  public final AppCompatTextView tvPayInfo;

  @NonNull
  public final ShapeTextView tvPick;

  @NonNull
  public final AppCompatTextView tvPickDesc;

  @NonNull
  public final AppCompatImageView tvPickNav;

  @NonNull
  public final AppCompatTextView tvPickTitle;

  @NonNull
  public final AppCompatImageView tvReceiveNav;

  @NonNull
  public final AppCompatTextView tvRequireSend;

  @NonNull
  public final ShapeTextView tvReturningNotice;

  @NonNull
  public final ShapeTextView tvSend;

  @NonNull
  public final AppCompatTextView tvSendDesc;

  @NonNull
  public final AppCompatTextView tvSendTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewTop;

  @Bindable
  protected DetailFragment.ClickProxy mListener;

  /**
   * Backing field for getVm, written only by the subclass's setVm.
   */
  @Bindable
  protected DetailFragment.DetailActivityStates mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   * The view parameters follow the alphabetical order of the field names, and a subclass must pass
   * them in exactly this order: many share a type, so a swapped pair would still compile.
   */
  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView actionMore, DetailBottomActionBar detailBottomActionBar,
      NestedScrollView detailScrollerLayout, FrameLayout detailTitleBar,
      FrameLayout flTopSlideBar, AppCompatImageView imgOrderPic, ImageView ivChat,
      AppCompatImageView ivDeliveryActionPic1, AppCompatImageView ivDeliveryActionPic2,
      AppCompatImageView ivDeliveryActionPic3, AppCompatImageView ivFetchActionPic1,
      AppCompatImageView ivFetchActionPic2, AppCompatImageView ivFetchActionPic3, View line2,
      View lineAddressBottom, View lineHeader, View lineOrderBottom,
      ShapeLinearLayout llExpandable, LinearLayout llOrder, LinearLayout llPickOption,
      LinearLayout llReceiveOption, LinearLayout llRequireSend, LinearLayout llUserInfo,
      MapLayout mapLayout, MapOperationView mapOperateLayout, FrameLayout mapOpraterContainer,
      NavCheckView navCheckLayout, LinearLayout recyclerPs, RoundImageView roundHead,
      AppCompatTextView tagDispatchInfo, FlexboxLayout tagLayout, AppCompatTextView tagOrderInfo,
      View topTitleLine, FrameLayout topView, CountdownTimerView tvCountdown,
      AppCompatTextView tvDetailPrice, DeadlineTimerView tvDetailTopDesc,
      ShapeTextView tvDetailTopTips, AppCompatTextView tvDistanceSend,
      ExpandableTextView tvExpandOrderInfo, AppCompatTextView tvOrderInfo,
      AppCompatTextView tvOrderNumber, ShapeTextView tvOrderNumberCopy,
      AppCompatTextView tvOrderTime, AppCompatTextView tvPayInfo, ShapeTextView tvPick,
      AppCompatTextView tvPickDesc, AppCompatImageView tvPickNav, AppCompatTextView tvPickTitle,
      AppCompatImageView tvReceiveNav, AppCompatTextView tvRequireSend,
      ShapeTextView tvReturningNotice, ShapeTextView tvSend, AppCompatTextView tvSendDesc,
      AppCompatTextView tvSendTitle, TextView tvUserName, View viewBg, View viewTop) {
    // The base constructor runs first, so these assignments happen after ViewDataBinding has been
    // set up with the root and the field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionMore = actionMore;
    this.detailBottomActionBar = detailBottomActionBar;
    this.detailScrollerLayout = detailScrollerLayout;
    this.detailTitleBar = detailTitleBar;
    this.flTopSlideBar = flTopSlideBar;
    this.imgOrderPic = imgOrderPic;
    this.ivChat = ivChat;
    this.ivDeliveryActionPic1 = ivDeliveryActionPic1;
    this.ivDeliveryActionPic2 = ivDeliveryActionPic2;
    this.ivDeliveryActionPic3 = ivDeliveryActionPic3;
    this.ivFetchActionPic1 = ivFetchActionPic1;
    this.ivFetchActionPic2 = ivFetchActionPic2;
    this.ivFetchActionPic3 = ivFetchActionPic3;
    this.line2 = line2;
    this.lineAddressBottom = lineAddressBottom;
    this.lineHeader = lineHeader;
    this.lineOrderBottom = lineOrderBottom;
    this.llExpandable = llExpandable;
    this.llOrder = llOrder;
    this.llPickOption = llPickOption;
    this.llReceiveOption = llReceiveOption;
    this.llRequireSend = llRequireSend;
    this.llUserInfo = llUserInfo;
    this.mapLayout = mapLayout;
    this.mapOperateLayout = mapOperateLayout;
    this.mapOpraterContainer = mapOpraterContainer;
    this.navCheckLayout = navCheckLayout;
    this.recyclerPs = recyclerPs;
    this.roundHead = roundHead;
    this.tagDispatchInfo = tagDispatchInfo;
    this.tagLayout = tagLayout;
    this.tagOrderInfo = tagOrderInfo;
    this.topTitleLine = topTitleLine;
    this.topView = topView;
    this.tvCountdown = tvCountdown;
    this.tvDetailPrice = tvDetailPrice;
    this.tvDetailTopDesc = tvDetailTopDesc;
    this.tvDetailTopTips = tvDetailTopTips;
    this.tvDistanceSend = tvDistanceSend;
    this.tvExpandOrderInfo = tvExpandOrderInfo;
    this.tvOrderInfo = tvOrderInfo;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderNumberCopy = tvOrderNumberCopy;
    this.tvOrderTime = tvOrderTime;
    this.tvPayInfo = tvPayInfo;
    this.tvPick = tvPick;
    this.tvPickDesc = tvPickDesc;
    this.tvPickNav = tvPickNav;
    this.tvPickTitle = tvPickTitle;
    this.tvReceiveNav = tvReceiveNav;
    this.tvRequireSend = tvRequireSend;
    this.tvReturningNotice = tvReturningNotice;
    this.tvSend = tvSend;
    this.tvSendDesc = tvSendDesc;
    this.tvSendTitle = tvSendTitle;
    this.tvUserName = tvUserName;
    this.viewBg = viewBg;
    this.viewTop = viewTop;
  }

  /**
   * Abstract so the concrete binding can pair the assignment with its own dirty bit and rebind
   * request.
   */
  public abstract void setListener(@Nullable DetailFragment.ClickProxy listener);

  /**
   * Returns the last stored value, which is null until setListener runs; the field is read
   * directly without locking.
   */
  @Nullable
  public DetailFragment.ClickProxy getListener() {
    return mListener;
  }

  public abstract void setVm(@Nullable DetailFragment.DetailActivityStates vm);

  @Nullable
  public DetailFragment.DetailActivityStates getVm() {
    return mVm;
  }

  /**
   * Delegates to the four-argument overload with the process-wide default component.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a container and is not
   * attached; the caller must add it to a parent.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, LayoutInflater uses root only to supply
    // layout params.
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with a null parent and no attachment.
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, null, false, component);
  }

  /**
   * view must be the root inflated from fragment_detail. bind looks up the binding for that layout
   * id and casts the result to this type.
   */
  public static FragmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDetailBinding)bind(component, view, R.layout.fragment_detail);
  }
}
