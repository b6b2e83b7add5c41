/*
 * Typed handle for the item_rush_order layout, an order card whose child views are exposed as
 * final fields for direct access. Its single bindable variable is an OrderHolder. Instances are
 * created by inflate, which builds the views from the layout, or by bind, which wraps views
 * already built from it; both resolve to the concrete subclass through the data binding library.
 * Callers then pass an order to setItem, which the subclass implements.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import com.hjq.shape.view.ShapeTextView;

import order.OrderHolder;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView;

public abstract class ItemRushOrderBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group, so one visibility change applies to every view it references.
   */
  @NonNull
  public final Group gropSend;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineHeader;

  @NonNull
  public final LinearLayout llExpandable;

  @NonNull
  public final LinearLayout llTagsContainer;

  @NonNull
  public final LottieAnimationView lottieAnimateView;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvAmountSymbol;

  @NonNull
  public final DeadlineTimerView tvDeadlineDesc;

  @NonNull
  public final AppCompatTextView tvDistancePick;

  @NonNull
  public final AppCompatTextView tvDistanceSend;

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
  public final ShapeTextView tvTag1;

  @NonNull
  public final AppCompatTextView tvTipsDesc;

  @NonNull
  public final View viewVerLine;

  /**
   * Stays null until setItem runs; getItem only reads it.
   */
  @Bindable
  protected OrderHolder mItem;

  /**
   * Takes twenty view arguments in a fixed order that the concrete subclass must follow when it
   * passes them in. Many share the AppCompatTextView type, so swapping two would still compile but
   * would point the fields at the wrong views.
   */
  protected ItemRushOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group gropSend, View lineBottom, View lineHeader, LinearLayout llExpandable,
      LinearLayout llTagsContainer, LottieAnimationView lottieAnimateView, RelativeLayout rlLoading,
      AppCompatTextView tvAmount, AppCompatTextView tvAmountSymbol,
      DeadlineTimerView tvDeadlineDesc, AppCompatTextView tvDistancePick,
      AppCompatTextView tvDistanceSend, ExpandableTextView tvOrderInfo,
      AppCompatTextView tvPickDesc, AppCompatTextView tvPickTitle, AppCompatTextView tvSendDesc,
      AppCompatTextView tvSendTitle, ShapeTextView tvTag1, AppCompatTextView tvTipsDesc,
      View viewVerLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gropSend = gropSend;
    this.lineBottom = lineBottom;
    this.lineHeader = lineHeader;
    this.llExpandable = llExpandable;
    this.llTagsContainer = llTagsContainer;
    this.lottieAnimateView = lottieAnimateView;
    this.rlLoading = rlLoading;
    this.tvAmount = tvAmount;
    this.tvAmountSymbol = tvAmountSymbol;
    this.tvDeadlineDesc = tvDeadlineDesc;
    this.tvDistancePick = tvDistancePick;
    this.tvDistanceSend = tvDistanceSend;
    this.tvOrderInfo = tvOrderInfo;
    this.tvPickDesc = tvPickDesc;
    this.tvPickTitle = tvPickTitle;
    this.tvSendDesc = tvSendDesc;
    this.tvSendTitle = tvSendTitle;
    this.tvTag1 = tvTag1;
    this.tvTipsDesc = tvTipsDesc;
    this.viewVerLine = viewVerLine;
  }

  /**
   * Abstract, so only the subclass decides how the order is stored and which views it refreshes.
   */
  public abstract void setItem(@Nullable OrderHolder item);

  @Nullable
  public OrderHolder getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component. With attachToRoot true the card is added to root;
   * otherwise root only provides layout parameters.
   */
  @NonNull
  public static ItemRushOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; passes the caller's component through along with the item_rush_order layout
   * id.
   */
  @Deprecated
  @NonNull
  public static ItemRushOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRushOrderBinding>inflateInternal(inflater, R.layout.item_rush_order, root, attachToRoot, component);
  }

  /**
   * Has no parent, so the card is created detached and without layout parameters, and the caller
   * must supply them when adding it.
   */
  @NonNull
  public static ItemRushOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRushOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRushOrderBinding>inflateInternal(inflater, R.layout.item_rush_order, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_rush_order, using the default component.
   */
  public static ItemRushOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRushOrderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemRushOrderBinding)bind(component, view, R.layout.item_rush_order);
  }
}
