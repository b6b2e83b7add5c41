/*
 * Declares the view fields and factory methods for the item_order_task_other layout, whose
 * variable is a net.belmelor.net.api.bean.Order. A subclass receives the already-located views in the
 * constructor and implements setOrder. Callers get an instance through inflate or bind, which hand
 * the layout id to the data binding runtime, and then call setOrder so the views get filled on the
 * next binding pass.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.net.api.bean.Order;

/**
 * The public view fields are final and set once in the constructor, so callers can reach any view
 * without calling findViewById.
 */
public abstract class ItemOrderTaskOtherBinding extends ViewDataBinding {
  @NonNull
  public final Group gropSend;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineHeader;

  @NonNull
  public final FlexboxLayout llTagsContainer;

  @NonNull
  public final ShapeTextView orderTypeDesc;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvAmountSymbol;

  @NonNull
  public final AppCompatTextView tvDeadlineDesc;

  @NonNull
  public final AppCompatTextView tvDelayState;

  @NonNull
  public final AppCompatImageView tvDistancePick;

  @NonNull
  public final AppCompatImageView tvDistanceSend;

  @NonNull
  public final AppCompatTextView tvOrderId;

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

  /**
   * Holds the last order passed to setOrder and is null until then. The subclass reads it during
   * binding, and getOrder returns it unchanged.
   */
  @Bindable
  protected Order mOrder;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The views arrive
   * already cast, in this fixed parameter order.
   */
  protected ItemOrderTaskOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group gropSend, View lineBottom, View lineHeader, FlexboxLayout llTagsContainer,
      ShapeTextView orderTypeDesc, AppCompatTextView tvAmount, AppCompatTextView tvAmountSymbol,
      AppCompatTextView tvDeadlineDesc, AppCompatTextView tvDelayState,
      AppCompatImageView tvDistancePick, AppCompatImageView tvDistanceSend,
      AppCompatTextView tvOrderId, AppCompatTextView tvPickDesc, AppCompatTextView tvPickTitle,
      AppCompatTextView tvSendDesc, AppCompatTextView tvSendTitle, AppCompatTextView tvTipsDesc,
      View viewVerLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gropSend = gropSend;
    this.lineBottom = lineBottom;
    this.lineHeader = lineHeader;
    this.llTagsContainer = llTagsContainer;
    this.orderTypeDesc = orderTypeDesc;
    this.tvAmount = tvAmount;
    this.tvAmountSymbol = tvAmountSymbol;
    this.tvDeadlineDesc = tvDeadlineDesc;
    this.tvDelayState = tvDelayState;
    this.tvDistancePick = tvDistancePick;
    this.tvDistanceSend = tvDistanceSend;
    this.tvOrderId = tvOrderId;
    this.tvPickDesc = tvPickDesc;
    this.tvPickTitle = tvPickTitle;
    this.tvSendDesc = tvSendDesc;
    this.tvSendTitle = tvSendTitle;
    this.tvTipsDesc = tvTipsDesc;
    this.viewVerLine = viewVerLine;
  }

  /**
   * Implementations store the order and schedule a rebind; null is accepted.
   */
  public abstract void setOrder(@Nullable Order Order);

  @Nullable
  public Order getOrder() {
    return mOrder;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the inflated view is added to
   * root.
   */
  @NonNull
  public static ItemOrderTaskOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOrderTaskOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from item_order_task_other, using the default
   * component.
   */
  public static ItemOrderTaskOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id to inflateInternal, which inflates and creates the matching binding in
   * one step.
   */
  @Deprecated
  @NonNull
  public static ItemOrderTaskOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderTaskOtherBinding>inflateInternal(inflater, R.layout.item_order_task_other, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemOrderTaskOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, using the supplied component.
    return ViewDataBinding.<ItemOrderTaskOtherBinding>inflateInternal(inflater, R.layout.item_order_task_other, null, false, component);
  }

  /**
   * The runtime looks up the binding for this layout id; the cast assumes the view came from
   * item_order_task_other.
   */
  @Deprecated
  public static ItemOrderTaskOtherBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOrderTaskOtherBinding)bind(component, view, R.layout.item_order_task_other);
  }
}
