/*
 * Provides the typed view handle for the enter-an-order layout. It holds nineteen non-null
 * references to the layout's inputs, arrows, images, title bar and text views, all set once in the
 * constructor. It also holds two bindable variables: a page state and a click proxy. A concrete
 * subclass supplies the setters and decides how changes reach the views; the getters here only
 * read the stored fields. Instances come from inflating R.layout.activity_enter_an_order through
 * the static inflate overloads, or from wrapping an already inflated root with bind. Every
 * overload that lacks a component argument passes the library default component.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.enterorder.EnterAnOrderActivity;

public abstract class ActivityEnterAnOrderBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDoorNo;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgArrow1;

  @NonNull
  public final ImageView imgArrow3;

  @NonNull
  public final ImageView imgArrow4;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPick;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView tvOrderInfo;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final ShapeTextView tvPick;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ShapeTextView tvReceived;

  @NonNull
  public final AppCompatTextView tvReceivedDesc;

  @NonNull
  public final AppCompatTextView tvReceivedTitle;

  @NonNull
  public final AppCompatTextView tvSendDesc;

  @NonNull
  public final AppCompatTextView tvSendTitle;

  /**
   * Written only by the subclass's setVm and null until then; bindable so changes can be announced
   * to observers.
   */
  @Bindable
  protected EnterAnOrderActivity.PageState mVm;

  /**
   * Written only by the subclass's setClick and null until a proxy is set.
   */
  @Bindable
  protected EnterAnOrderActivity.ClickProxy mClick;

  /**
   * Views of the same type, such as the two EditTexts or the five ImageViews, are told apart only
   * by position. The subclass must pass them in exactly this order, or fields will point at the
   * wrong views without any compile error.
   */
  protected ActivityEnterAnOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etDoorNo, EditText etPhone, ImageView imgArrow1, ImageView imgArrow3,
      ImageView imgArrow4, ImageView ivPic, ImageView ivPick, TitleBar titleBar,
      TextView tvDistance, TextView tvMerchant, TextView tvOrderInfo, TextView tvPayType,
      ShapeTextView tvPick, TextView tvPrice, ShapeTextView tvReceived,
      AppCompatTextView tvReceivedDesc, AppCompatTextView tvReceivedTitle,
      AppCompatTextView tvSendDesc, AppCompatTextView tvSendTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDoorNo = etDoorNo;
    this.etPhone = etPhone;
    this.imgArrow1 = imgArrow1;
    this.imgArrow3 = imgArrow3;
    this.imgArrow4 = imgArrow4;
    this.ivPic = ivPic;
    this.ivPick = ivPick;
    this.titleBar = titleBar;
    this.tvDistance = tvDistance;
    this.tvMerchant = tvMerchant;
    this.tvOrderInfo = tvOrderInfo;
    this.tvPayType = tvPayType;
    this.tvPick = tvPick;
    this.tvPrice = tvPrice;
    this.tvReceived = tvReceived;
    this.tvReceivedDesc = tvReceivedDesc;
    this.tvReceivedTitle = tvReceivedTitle;
    this.tvSendDesc = tvSendDesc;
    this.tvSendTitle = tvSendTitle;
  }

  /**
   * Abstract: the subclass stores the state in mVm and decides when the views are refreshed.
   */
  public abstract void setVm(@Nullable EnterAnOrderActivity.PageState vm);

  @Nullable
  public EnterAnOrderActivity.PageState getVm() {
    return mVm;
  }

  /**
   * Abstract as well; getClick returns whatever the subclass last stored in mClick.
   */
  public abstract void setClick(@Nullable EnterAnOrderActivity.ClickProxy click);

  @Nullable
  public EnterAnOrderActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * attachToRoot follows LayoutInflater rules: with a non-null root and true, the inflated view is
   * added to root.
   */
  @NonNull
  public static ActivityEnterAnOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the root view itself.
   */
  @NonNull
  public static ActivityEnterAnOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next method, both of which fix the layout id.
   */
  @Deprecated
  @NonNull
  public static ActivityEnterAnOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_enter_an_order, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEnterAnOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the single-argument inflate.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_enter_an_order, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static ActivityEnterAnOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterAnOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout; the base bind resolves the binding for the
    // given layout id.
    return (ActivityEnterAnOrderBinding)bind(component, view, R.layout.activity_enter_an_order);
  }
}
