/*
 * Holds typed references to every view of the item_order_task_unfetch layout that has an id or a
 * binding expression, plus the bindable Order that drives them. Callers get an instance only
 * through the static inflate or bind factories. These pass the layout id to ViewDataBinding, which
 * builds the concrete subclass and hands the constructor the views it found in the inflated tree.
 * After that, callers supply the Order through setOrder, which the subclass implements to schedule
 * a rebind that pushes order data into the referenced views.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.task.countdown.CountdownTimerView;
import net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.net.api.bean.Order;

public abstract class ItemOrderTaskUnfetchBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btnAssignReject;

  @NonNull
  public final SlideLockView btnRushOrder;

  @NonNull
  public final Group gropSend;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineHeader;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final ShapeLinearLayout llExpandable;

  @NonNull
  public final LinearLayout llOtherOperation;

  @NonNull
  public final FlexboxLayout llTagsContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvAmountSymbol;

  @NonNull
  public final AppCompatTextView tvCall;

  @NonNull
  public final AppCompatTextView tvChat;

  @NonNull
  public final AppCompatTextView tvCompletion;

  @NonNull
  public final CountdownTimerView tvCountdown;

  @NonNull
  public final DeadlineTimerView tvDeadlineDesc;

  @NonNull
  public final AppCompatTextView tvDistancePick;

  @NonNull
  public final AppCompatTextView tvDistanceSend;

  @NonNull
  public final AppCompatImageView tvNavEnd;

  @NonNull
  public final AppCompatImageView tvNavStart;

  @NonNull
  public final AppCompatTextView tvOrderId;

  @NonNull
  public final ExpandableTextView tvOrderInfo;

  @NonNull
  public final AppCompatTextView tvPickDesc;

  @NonNull
  public final AppCompatTextView tvPickTitle;

  @NonNull
  public final AppCompatTextView tvSendDesc;

  @NonNull
  public final AppCompatTextView tvSendTitle;

  @NonNull
  public final AppCompatTextView tvTipsDesc;

  @NonNull
  public final View viewVerLine;

  @Bindable
  protected Order mOrder;

  /**
   * Every view argument goes into a final field, so the view set is fixed for the binding's
   * lifetime. _localFieldCount tells ViewDataBinding how many observable fields to track, and the
   * subclass passes zero.
   */
  protected ItemOrderTaskUnfetchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton btnAssignReject, SlideLockView btnRushOrder, Group gropSend, View lineBottom,
      View lineHeader, LinearLayout llBottomBar, ShapeLinearLayout llExpandable,
      LinearLayout llOtherOperation, FlexboxLayout llTagsContainer, LinearLayout topContainer,
      AppCompatTextView tvAmount, AppCompatTextView tvAmountSymbol, AppCompatTextView tvCall,
      AppCompatTextView tvChat, AppCompatTextView tvCompletion, CountdownTimerView tvCountdown,
      DeadlineTimerView tvDeadlineDesc, AppCompatTextView tvDistancePick,
      AppCompatTextView tvDistanceSend, AppCompatImageView tvNavEnd, AppCompatImageView tvNavStart,
      AppCompatTextView tvOrderId, ExpandableTextView tvOrderInfo, AppCompatTextView tvPickDesc,
      AppCompatTextView tvPickTitle, AppCompatTextView tvSendDesc, AppCompatTextView tvSendTitle,
      AppCompatTextView tvTipsDesc, View viewVerLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAssignReject = btnAssignReject;
    this.btnRushOrder = btnRushOrder;
    this.gropSend = gropSend;
    this.lineBottom = lineBottom;
    this.lineHeader = lineHeader;
    this.llBottomBar = llBottomBar;
    this.llExpandable = llExpandable;
    this.llOtherOperation = llOtherOperation;
    this.llTagsContainer = llTagsContainer;
    this.topContainer = topContainer;
    this.tvAmount = tvAmount;
    this.tvAmountSymbol = tvAmountSymbol;
    this.tvCall = tvCall;
    this.tvChat = tvChat;
    this.tvCompletion = tvCompletion;
    this.tvCountdown = tvCountdown;
    this.tvDeadlineDesc = tvDeadlineDesc;
    this.tvDistancePick = tvDistancePick;
    this.tvDistanceSend = tvDistanceSend;
    this.tvNavEnd = tvNavEnd;
    this.tvNavStart = tvNavStart;
    this.tvOrderId = tvOrderId;
    this.tvOrderInfo = tvOrderInfo;
    this.tvPickDesc = tvPickDesc;
    this.tvPickTitle = tvPickTitle;
    this.tvSendDesc = tvSendDesc;
    this.tvSendTitle = tvSendTitle;
    this.tvTipsDesc = tvTipsDesc;
    this.viewVerLine = viewVerLine;
  }

  /**
   * The subclass stores the order and marks it dirty. Null is accepted, and the next rebind then
   * runs with no order and falls back to empty defaults.
   */
  public abstract void setOrder(@Nullable Order order);

  /**
   * Returns whatever setOrder last stored, or null before the first call. It reads the field
   * directly and does not wait for a pending rebind.
   */
  @Nullable
  public Order getOrder() {
    return mOrder;
  }

  /**
   * Inflates using the app-wide default binding component. With attachToRoot false, root only
   * supplies layout parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static ItemOrderTaskUnfetchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOrderTaskUnfetchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_order_task_unfetch and builds the binding. It uses
    // the same layout id as bind below, so both paths produce a binding for the same view tree.
    return ViewDataBinding.<ItemOrderTaskUnfetchBinding>inflateInternal(inflater, R.layout.item_order_task_unfetch, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: the overload below passes a null root and false, so the new views
   * get no parent layout parameters.
   */
  @NonNull
  public static ItemOrderTaskUnfetchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOrderTaskUnfetchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOrderTaskUnfetchBinding>inflateInternal(inflater, R.layout.item_order_task_unfetch, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component. The view is expected to be the
   * root of an item_order_task_unfetch layout, since that layout id is passed through and the
   * result is cast to this type.
   */
  public static ItemOrderTaskUnfetchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderTaskUnfetchBinding bind(@NonNull View view, @Nullable Object component) {
    return ((ItemOrderTaskUnfetchBinding)bind(component, view, R.layout.item_order_task_unfetch));
  }
}
