/*
 * Holds typed references to every view of the rush-order dialog layout, plus the click handler and
 * the state object that the layout's binding expressions read. A caller first obtains an instance
 * through one of the static inflate or bind methods, which pass the layout id to the binding
 * library; that library then runs the protected constructor and fills the view fields. The caller
 * then supplies a ClickProxy and a MyState through setClick and setVm, which a concrete subclass
 * implements. The getters just read back the two stored bindable fields.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selveno.map.v2.MapLayout;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.luck.picture.lib.photoview.PhotoView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.push.ui.RushOrderFloatView;
import net.belmelor.kfwknight.view.LongPressCloseView;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.kfwknight.view.VoiceProgressView;

/**
 * Abstract because setClick and setVm have no body here; the instance that the inflate and bind
 * methods return is of a concrete subclass that implements them.
 */
public abstract class FragmentRushOrderDialogBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only by the constructor, so it keeps pointing at the same
   * view for the whole life of the binding; NonNull tells callers they may use it without a null
   * check.
   */
  @NonNull
  public final TextView beizhu;

  @NonNull
  public final ConstraintLayout containerOrderDetail;

  @NonNull
  public final ImageView imgOrderChips;

  @NonNull
  public final PhotoView ivPreview;

  @NonNull
  public final AppCompatImageView ivPreviewClose;

  @NonNull
  public final LinearLayout juliEndRoot;

  @NonNull
  public final LinearLayout juliMidRoot;

  @NonNull
  public final LinearLayout juliStartRoot;

  @NonNull
  public final LinearLayout llIncome;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView mapBack;

  @NonNull
  public final MapLayout mapLayout;

  @NonNull
  public final TextView mapTips;

  @NonNull
  public final NestedScrollView orderDetailScroll;

  @NonNull
  public final TextView renwu;

  @NonNull
  public final ShapeRelativeLayout rlHandleBtnContainer;

  @NonNull
  public final ConstraintLayout rushConstraintLayout;

  @NonNull
  public final LongPressCloseView rushDialogClose;

  @NonNull
  public final ShapeLinearLayout rushLlContainer;

  @NonNull
  public final SlideLockView slideView;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final TextView tvDeliveryAddr;

  @NonNull
  public final AppCompatTextView tvDeliveryDist;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final AppCompatTextView tvNextOrder;

  @NonNull
  public final ExpandableTextView tvOrderInfo;

  @NonNull
  public final TextView tvOrderSetInfo;

  @NonNull
  public final ExpandableTextView tvOtherInfo;

  @NonNull
  public final TextView tvPickupAddr;

  @NonNull
  public final AppCompatTextView tvPickupDist;

  @NonNull
  public final TextView tvPickupTime;

  @NonNull
  public final TextView tvPickupTimeNote;

  @NonNull
  public final AppCompatTextView tvPrevOrder;

  @NonNull
  public final ImageView tvShowMap;

  @NonNull
  public final TextView tvXiaofei;

  @NonNull
  public final VoiceProgressView voiceView;

  @NonNull
  public final TextView xiaopiao;

  @NonNull
  public final TextView yuyin;

  /**
   * Stays null until setClick is called, so getClick returns null before that; marked Bindable so
   * layout expressions can refer to it as a property.
   */
  @Bindable
  protected RushOrderFloatView.ClickProxy mClick;

  /**
   * Same lifecycle as mClick: null until setVm supplies a state object, and a Bindable property
   * that layout expressions read.
   */
  @Bindable
  protected RushOrderFloatView.MyState mVm;

  /**
   * Receives the already-found views in the same order as the fields; only the binding library's
   * inflate and bind paths call it, since it is protected and the class is abstract.
   */
  protected FragmentRushOrderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView beizhu, ConstraintLayout containerOrderDetail, ImageView imgOrderChips,
      PhotoView ivPreview, AppCompatImageView ivPreviewClose, LinearLayout juliEndRoot,
      LinearLayout juliMidRoot, LinearLayout juliStartRoot, LinearLayout llIncome,
      LinearLayout llRoot, ImageView mapBack, MapLayout mapLayout, TextView mapTips,
      NestedScrollView orderDetailScroll, TextView renwu, ShapeRelativeLayout rlHandleBtnContainer,
      ConstraintLayout rushConstraintLayout, LongPressCloseView rushDialogClose,
      ShapeLinearLayout rushLlContainer, SlideLockView slideView, AppCompatTextView tvClose,
      TextView tvDeliveryAddr, AppCompatTextView tvDeliveryDist, TextView tvErrorMessage,
      TextView tvIncome, TextView tvMerchantName, AppCompatTextView tvNextOrder,
      ExpandableTextView tvOrderInfo, TextView tvOrderSetInfo, ExpandableTextView tvOtherInfo,
      TextView tvPickupAddr, AppCompatTextView tvPickupDist, TextView tvPickupTime,
      TextView tvPickupTimeNote, AppCompatTextView tvPrevOrder, ImageView tvShowMap,
      TextView tvXiaofei, VoiceProgressView voiceView, TextView xiaopiao, TextView yuyin) {
    // The superclass keeps the binding component, the root view and the count of observed local
    // fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.beizhu = beizhu;
    this.containerOrderDetail = containerOrderDetail;
    this.imgOrderChips = imgOrderChips;
    this.ivPreview = ivPreview;
    this.ivPreviewClose = ivPreviewClose;
    this.juliEndRoot = juliEndRoot;
    this.juliMidRoot = juliMidRoot;
    this.juliStartRoot = juliStartRoot;
    this.llIncome = llIncome;
    this.llRoot = llRoot;
    this.mapBack = mapBack;
    this.mapLayout = mapLayout;
    this.mapTips = mapTips;
    this.orderDetailScroll = orderDetailScroll;
    this.renwu = renwu;
    this.rlHandleBtnContainer = rlHandleBtnContainer;
    this.rushConstraintLayout = rushConstraintLayout;
    this.rushDialogClose = rushDialogClose;
    this.rushLlContainer = rushLlContainer;
    this.slideView = slideView;
    this.tvClose = tvClose;
    this.tvDeliveryAddr = tvDeliveryAddr;
    this.tvDeliveryDist = tvDeliveryDist;
    this.tvErrorMessage = tvErrorMessage;
    this.tvIncome = tvIncome;
    this.tvMerchantName = tvMerchantName;
    this.tvNextOrder = tvNextOrder;
    this.tvOrderInfo = tvOrderInfo;
    this.tvOrderSetInfo = tvOrderSetInfo;
    this.tvOtherInfo = tvOtherInfo;
    this.tvPickupAddr = tvPickupAddr;
    this.tvPickupDist = tvPickupDist;
    this.tvPickupTime = tvPickupTime;
    this.tvPickupTimeNote = tvPickupTimeNote;
    this.tvPrevOrder = tvPrevOrder;
    this.tvShowMap = tvShowMap;
    this.tvXiaofei = tvXiaofei;
    this.voiceView = voiceView;
    this.xiaopiao = xiaopiao;
    this.yuyin = yuyin;
  }

  /**
   * No body here; storing the value in mClick and refreshing the layout expressions that use it is
   * left to the concrete subclass.
   */
  public abstract void setClick(@Nullable RushOrderFloatView.ClickProxy click);

  @Nullable
  public RushOrderFloatView.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Abstract for the same reason as setClick; a null argument is allowed by its annotation.
   */
  public abstract void setVm(@Nullable RushOrderFloatView.MyState vm);

  @Nullable
  public RushOrderFloatView.MyState getVm() {
    return mVm;
  }

  /**
   * Delegates to the four-argument overload with the default binding component, so the caller
   * never handles a component object; attachToRoot decides whether the new view is added to root.
   */
  @NonNull
  public static FragmentRushOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the two-argument overload, which inflates with no parent and does not attach, so the
   * caller must add the returned root view to a container itself.
   */
  @NonNull
  public static FragmentRushOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view that already exists; it must be the root of fragment_rush_order_dialog for the cast
   * in the component overload to hold.
   */
  @NonNull
  public static FragmentRushOrderDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRushOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here is what ties this class to fragment_rush_order_dialog; the explicit
    // type argument types the returned binding.
    return ViewDataBinding.<FragmentRushOrderDialogBinding>inflateInternal(inflater, R.layout.fragment_rush_order_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRushOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means no parent is used while inflating, so the new root view
    // is left detached.
    return ViewDataBinding.<FragmentRushOrderDialogBinding>inflateInternal(inflater, R.layout.fragment_rush_order_dialog, null, false, component);
  }

  @Deprecated
  public static FragmentRushOrderDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the cast to this class.
    return (FragmentRushOrderDialogBinding)bind(component, view, R.layout.fragment_rush_order_dialog);
  }
}
