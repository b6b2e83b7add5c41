/*
 * Gives typed access to the mine activity layout: fourteen child views, including pressable row
 * containers, images and text fields, plus bindable click and page-state variables. The static
 * factories inflate or bind R.layout.activity_mine through the ViewDataBinding base class. A
 * concrete subclass maps the views and implements the setters that decide how these variables
 * reach the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coding.widget.view.shape.PressedLinearLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeImageView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.mine.MineActivity;

public abstract class ActivityMineBinding extends ViewDataBinding {
  /**
   * Each view field below is non-null and final. The constructor assigns each one once from the
   * views the subclass located in the inflated layout.
   */
  @NonNull
  public final LinearLayout accountTopContainer;

  @NonNull
  public final ImageView imgBaoxian;

  @NonNull
  public final ShapeImageView imgHead;

  @NonNull
  public final ImageView imgJiankangzheng;

  /**
   * The PressedLinearLayout fields hold the row containers, typed so that callers get the
   * pressed-layout class without casting.
   */
  @NonNull
  public final PressedLinearLayout mineCarRoot;

  @NonNull
  public final PressedLinearLayout mineDeviceRoot;

  @NonNull
  public final PressedLinearLayout mineHealthRoot;

  @NonNull
  public final ImageView mineRank;

  @NonNull
  public final PressedLinearLayout mineRealnameRoot;

  @NonNull
  public final ShapeFrameLayout sflAi;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final ImageView tvPhoneBtn;

  /**
   * Protected so that the subclass setter can store it. getClick returns the last value, or null
   * if none was set.
   */
  @Bindable
  protected MineActivity.ClickProxy mClick;

  /**
   * getVm returns null until setVm has been called.
   */
  @Bindable
  protected MineActivity.PageState mVm;

  /**
   * The parameter order must match the order in which the subclass passes the mapped views,
   * because each argument goes straight into the field of the same name.
   */
  protected ActivityMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountTopContainer, ImageView imgBaoxian, ShapeImageView imgHead,
      ImageView imgJiankangzheng, PressedLinearLayout mineCarRoot,
      PressedLinearLayout mineDeviceRoot, PressedLinearLayout mineHealthRoot, ImageView mineRank,
      PressedLinearLayout mineRealnameRoot, ShapeFrameLayout sflAi, TextView tv1, TextView tvName,
      TextView tvPhone, ImageView tvPhoneBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTopContainer = accountTopContainer;
    this.imgBaoxian = imgBaoxian;
    this.imgHead = imgHead;
    this.imgJiankangzheng = imgJiankangzheng;
    this.mineCarRoot = mineCarRoot;
    this.mineDeviceRoot = mineDeviceRoot;
    this.mineHealthRoot = mineHealthRoot;
    this.mineRank = mineRank;
    this.mineRealnameRoot = mineRealnameRoot;
    this.sflAi = sflAi;
    this.tv1 = tv1;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPhoneBtn = tvPhoneBtn;
  }

  public abstract void setClick(@Nullable MineActivity.ClickProxy click);

  @Nullable
  public MineActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable MineActivity.PageState vm);

  @Nullable
  public MineActivity.PageState getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is false, the inflated view is not
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class that inflateInternal builds.
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine, null, false, component);
  }

  @Deprecated
  public static ActivityMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.activity_mine, so the view passed in must be the root of
    // that layout.
    return (ActivityMineBinding)bind(component, view, R.layout.activity_mine);
  }
}
