/*
 * Binds an Order to the unfetched-order task card. The constructor finds 33 views through
 * mapBindings, keeps the four bound views that have no public field, and schedules a first full
 * bind. setOrder and invalidateAll each set a bit in a long mask, then ask for a rebind.
 * executeBindings takes and clears that mask under the object lock. When either bit is set, it
 * reads the order once, derives strings and visibilities, and pushes them into the views through
 * DetailTransferBindings, TextViewBindingAdapter and CommonBindingAdapter.
 */
package net.belmelor.kfwknight.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

import java.util.List;

import binding.DetailTransferBindings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.bind.CommonBindingAdapter;
import net.belmelor.kfwknight.ui.task.countdown.CountdownTimerView;
import net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView;
import net.belmelor.kfwknight.ui.task.countdown.TransferTimerView;
import net.belmelor.kfwknight.util.OrderTextFormatter;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.net.api.bean.LDistBean;
import net.belmelor.net.api.bean.Order;
import net.belmelor.net.api.bean.Tag;

public class ItemOrderTaskUnfetchBindingImpl extends ItemOrderTaskUnfetchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids of views that have an id but no binding expression to slots 21–32 of the bindings
   * array. Each slot must agree with the index the private constructor casts for that view; for
   * example, top_container at 21 becomes topContainer.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_container, 21);
    sViewsWithIds.put(R.id.tv_amount_symbol, 22);
    sViewsWithIds.put(R.id.line_header, 23);
    sViewsWithIds.put(R.id.tv_nav_start, 24);
    sViewsWithIds.put(R.id.tv_nav_end, 25);
    sViewsWithIds.put(R.id.grop_send, 26);
    sViewsWithIds.put(R.id.view_ver_line, 27);
    sViewsWithIds.put(R.id.line_bottom, 28);
    sViewsWithIds.put(R.id.ll_expandable, 29);
    sViewsWithIds.put(R.id.ll_bottom_bar, 30);
    sViewsWithIds.put(R.id.tv_chat, 31);
    sViewsWithIds.put(R.id.tv_call, 32);
  }

  /**
   * Bound views not exposed in the base class: the CardView root at slot 0, the ShapeFrameLayout
   * whose visibility follows the transfer flag at 19, the text that receives getSno() at 2, and
   * the TransferTimerView at 20.
   */
  @NonNull
  private final CardView mboundView0;

  @NonNull
  private final ShapeFrameLayout mboundView19;

  @NonNull
  private final AppCompatTextView mboundView2;

  @NonNull
  private final TransferTimerView mboundView20;

  // 0x1: order changed, 0x2: full rebind requested
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks root and fills a 33-element array, slots 0–20 from binding tags and 21–32
   * from sViewsWithIds, before the private constructor unpacks it.
   */
  public ItemOrderTaskUnfetchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds)
    );
  }

  private ItemOrderTaskUnfetchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes zero local fields because nothing here is observed field by field, so onFieldChange
    // never has work. Each cast reads the slot assigned to that view, so a change of slot numbers
    // has to be matched here.
    super(bindingComponent, root, 0
        , (ShapeButton) bindings[17]
        , (SlideLockView) bindings[18]
        , (Group) bindings[26]
        , (View) bindings[28]
        , (View) bindings[23]
        , (LinearLayout) bindings[30]
        , (ShapeLinearLayout) bindings[29]
        , (LinearLayout) bindings[15]
        , (FlexboxLayout) bindings[12]
        , (LinearLayout) bindings[21]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[22]
        , (AppCompatTextView) bindings[32]
        , (AppCompatTextView) bindings[31]
        , (AppCompatTextView) bindings[16]
        , (CountdownTimerView) bindings[1]
        , (DeadlineTimerView) bindings[4]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[13]
        , (AppCompatImageView) bindings[25]
        , (AppCompatImageView) bindings[24]
        , (AppCompatTextView) bindings[3]
        , (ExpandableTextView) bindings[14]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[6]
        , (View) bindings[27]
    );
    // Clears the tag mapBindings used to find each bound view, so these tags no longer hold
    // binding markers once the views are mapped.
    this.btnAssignReject.setTag(null);
    this.btnRushOrder.setTag(null);
    this.llOtherOperation.setTag(null);
    this.llTagsContainer.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView19 = (ShapeFrameLayout) bindings[19];
    this.mboundView19.setTag(null);
    this.mboundView2 = (AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView20 = (TransferTimerView) bindings[20];
    this.mboundView20.setTag(null);
    this.tvAmount.setTag(null);
    this.tvCompletion.setTag(null);
    this.tvCountdown.setTag(null);
    this.tvDeadlineDesc.setTag(null);
    this.tvDistancePick.setTag(null);
    this.tvDistanceSend.setTag(null);
    this.tvOrderId.setTag(null);
    this.tvOrderInfo.setTag(null);
    this.tvPickDesc.setTag(null);
    this.tvPickTitle.setTag(null);
    this.tvSendDesc.setTag(null);
    this.tvSendTitle.setTag(null);
    this.tvTipsDesc.setTag(null);
    // setRootTag stores this binding on the root so a later bind on the same view finds it.
    // invalidateAll comes last so the first full bind is scheduled only after every field is set.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Plain assignment is enough, because 0x2 alone makes executeBindings refresh every
          // view.
          mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means a bind was requested but has not run yet. The mask starts at -1L, so
      // a new instance reports pending work until executeBindings resets it to zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 9 is accepted, the same id setOrder reports through notifyPropertyChanged. A
    // non-Order value under that id fails the cast, and any other id returns false without effect.
    if (9 == variableId) {
      setOrder((Order) variable);
    }
    else {
      variableSet = false;
    }
            return variableSet;
  }

  @Override
  public void setOrder(@Nullable Order Order) {
    // There is no null check: a null order is stored and marked dirty like any other value.
    this.mOrder = Order;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and cleared inside the lock, so a setOrder that arrives during this pass
    // sets a fresh bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean boxTrue = true;
    Order order = mOrder;
    List<Tag> orderTags = null;
    String orderSno = null;
    List<LDistBean> orderLDist = null;
    String pickDesc = null;
    int sendDescVisibility = 0;
    int pickDescVisibility = 0;
    String tipsDesc = null;
    String receiverNameText = null;
    String stringFormatAmount = null;
    String sendTitle = null;
    String orderOrderInfo = null;
    String pickTitle = null;
    String orderOrderId = null;
    int transferViewVisibility = 0;
    int tipsDescVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      pickTitle = OrderTextFormatter.formatPickTitle(order);
      String orderReceiverName = null;
      double orderCourierIncome = 0;
      boolean orderTransferOrder = false;
      String orderCustomerName = null;
      float orderOrderTips = 0f;
      // With a null order every local keeps its default: transfer false, names null and tips 0.
      // These hide the transfer view, the pick description, the send description and the tips, and
      // an income of 0 gives an amount of 0.0.
      if (order != null) {
        orderOrderId = order.getOrder_id();
        orderReceiverName = order.receiver_name;
        orderSno = order.getSno();
        orderCourierIncome = order.courier_income;
        orderTags = order.tags;
        orderTransferOrder = order.isTransferOrder();
        orderCustomerName = order.customer_name;
        orderOrderTips = order.order_tips;
        orderOrderInfo = order.o_info;
        orderLDist = order.l_dist;
      }
      // The extra bits set from here on only record, in the local copy, which branch each
      // condition took. The view-updating block below tests only 0x3.
      if ((dirtyFlags & 0x3L) != 0) {
        if (orderTransferOrder) {
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }
      boolean receiverNameEmpty = TextUtils.isEmpty(orderReceiverName);
      // The receiver text is formatted even when the name is empty; in that case
      // sendDescVisibility hides the view instead.
      receiverNameText = tvSendDesc.getResources().getString(R.string.receiver_name_format, orderReceiverName);
      // courier_income is kept in cents
      double takeAmount = orderCourierIncome / 100d;
      transferViewVisibility = orderTransferOrder ? View.VISIBLE : View.GONE;
      boolean customerNameEmpty = TextUtils.isEmpty(orderCustomerName);
      boolean orderOrderTipsGt0 = (orderOrderTips > 0);
      tipsDesc = OrderTextFormatter.formatTips(orderOrderTips);
      sendTitle = OrderTextFormatter.formatSendTitle(orderLDist);
      pickDesc = OrderTextFormatter.formatPickDesc(orderLDist);
      if ((dirtyFlags & 0x3L) != 0) {
        if (receiverNameEmpty) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (customerNameEmpty) {
          dirtyFlags |= 0x8L;
        }
        else {
          dirtyFlags |= 0x4L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (orderOrderTipsGt0) {
          dirtyFlags |= 0x80L;
        }
        else {
          dirtyFlags |= 0x40L;
        }
      }
      sendDescVisibility = receiverNameEmpty ? View.GONE : View.VISIBLE;
      // For courier_income 1250, takeAmount is 1250 / 100d = 12.5, and formatAmount turns that
      // into the displayed amount text.
      stringFormatAmount = OrderTextFormatter.formatAmount(takeAmount);
      // Pick-description visibility follows customer_name, while its text comes from l_dist. An
      // order with no customer name therefore hides the pick description whatever its distance
      // data.
      pickDescVisibility = customerNameEmpty ? View.GONE : View.VISIBLE;
      // Tips show only when order_tips is strictly positive; 0 or a negative value hides the tips
      // text.
      tipsDescVisibility = orderOrderTipsGt0 ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      // All views are refreshed together, so any dirty bit reapplies every text, visibility, tag
      // list and timer.
      DetailTransferBindings.visibilityForAssignReject(this.btnAssignReject, order);
      DetailTransferBindings.slideButtonForUnFetch(this.btnRushOrder, order);
      DetailTransferBindings.visibilityForOtherOperation(this.llOtherOperation, order);
      DetailTransferBindings.tags(this.llTagsContainer, orderTags);
      this.mboundView19.setVisibility(transferViewVisibility);
      TextViewBindingAdapter.setText(this.mboundView2, orderSno);
      DetailTransferBindings.deadlineForTransfer(this.mboundView20, order);
      TextViewBindingAdapter.setText(this.tvAmount, stringFormatAmount);
      DetailTransferBindings.showOrderCompletion(this.tvCompletion, order);
      DetailTransferBindings.countdownOrder(this.tvCountdown, order, safeUnbox(boxTrue));
      DetailTransferBindings.deadlineDescTimer(this.tvDeadlineDesc, order);
      DetailTransferBindings.distanceStart(this.tvDistancePick, orderLDist);
      DetailTransferBindings.distanceEnd(this.tvDistanceSend, orderLDist);
      TextViewBindingAdapter.setText(this.tvOrderId, orderOrderId);
      CommonBindingAdapter.setExpandContent(this.tvOrderInfo, orderOrderInfo);
      TextViewBindingAdapter.setText(this.tvPickDesc, pickDesc);
      this.tvPickDesc.setVisibility(pickDescVisibility);
      TextViewBindingAdapter.setText(this.tvPickTitle, pickTitle);
      TextViewBindingAdapter.setText(this.tvSendDesc, receiverNameText);
      this.tvSendDesc.setVisibility(sendDescVisibility);
      TextViewBindingAdapter.setText(this.tvSendTitle, sendTitle);
      TextViewBindingAdapter.setText(this.tvTipsDesc, tipsDesc);
      this.tvTipsDesc.setVisibility(tipsDescVisibility);
    }
  }
}
