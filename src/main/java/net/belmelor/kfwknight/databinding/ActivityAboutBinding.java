/*
 * Holds direct references to the views of the about-screen layout, plus two bindable variables: a
 * page state and a click proxy. Static factories either inflate R.layout.activity_about or wrap a
 * view that is already inflated, and every one of them goes through ViewDataBinding, which
 * supplies the concrete subclass for the layout. setVm and setClick are abstract, so that subclass
 * decides how a new value is stored and when the views refresh. Callers inflate or bind first,
 * then pass the state and proxy through the setters before bindings run.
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

import com.coding.widget.view.shape.PressedConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.setting.about.AboutActivity;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so it points at the same view
   * instance for the whole life of this binding.
   */
  @NonNull
  public final ShapeTextView btnShareLog;

  @NonNull
  public final LinearLayout deviceContainer;

  @NonNull
  public final ImageView imgArrow1;

  @NonNull
  public final ImageView imgArrow2;

  @NonNull
  public final ImageView imgArrow3;

  @NonNull
  public final ImageView imgArrow4;

  /**
   * The four PressedConstraintLayout rows are the clickable entries; the concrete binding attaches
   * listeners built from the click proxy to them.
   */
  @NonNull
  public final PressedConstraintLayout rootGuanwang;

  @NonNull
  public final PressedConstraintLayout rootKnight;

  @NonNull
  public final PressedConstraintLayout rootPrivacy;

  @NonNull
  public final PressedConstraintLayout rootVersion;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvGuanwang;

  @NonNull
  public final TextView tvGuanwang1;

  @NonNull
  public final TextView tvKnight;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersion2;

  @NonNull
  public final TextView tvVersion3;

  /**
   * getVm reads this field back; it is written only through the abstract setVm, so the subclass
   * can record that the state changed.
   */
  @Bindable
  protected AboutActivity.PageState mVm;

  /**
   * Same contract as mVm: getClick returns whatever was last passed to setClick, including null.
   */
  @Bindable
  protected AboutActivity.ClickProxy mClick;

  /**
   * _localFieldCount tells the base class how many observer slots to reserve for observable
   * fields; each view argument must already be cast to its widget type.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView btnShareLog, LinearLayout deviceContainer, ImageView imgArrow1,
      ImageView imgArrow2, ImageView imgArrow3, ImageView imgArrow4,
      PressedConstraintLayout rootGuanwang, PressedConstraintLayout rootKnight,
      PressedConstraintLayout rootPrivacy, PressedConstraintLayout rootVersion,
      TextView tvDeviceInfo, TextView tvGuanwang, TextView tvGuanwang1, TextView tvKnight,
      TextView tvPrivacy, TextView tvVersion, TextView tvVersion2, TextView tvVersion3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShareLog = btnShareLog;
    this.deviceContainer = deviceContainer;
    this.imgArrow1 = imgArrow1;
    this.imgArrow2 = imgArrow2;
    this.imgArrow3 = imgArrow3;
    this.imgArrow4 = imgArrow4;
    this.rootGuanwang = rootGuanwang;
    this.rootKnight = rootKnight;
    this.rootPrivacy = rootPrivacy;
    this.rootVersion = rootVersion;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvGuanwang = tvGuanwang;
    this.tvGuanwang1 = tvGuanwang1;
    this.tvKnight = tvKnight;
    this.tvPrivacy = tvPrivacy;
    this.tvVersion = tvVersion;
    this.tvVersion2 = tvVersion2;
    this.tvVersion3 = tvVersion3;
  }

  public abstract void setVm(@Nullable AboutActivity.PageState vm);

  @Nullable
  public AboutActivity.PageState getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable AboutActivity.ClickProxy click);

  @Nullable
  public AboutActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the process-wide default binding component; when attachToRoot is true the inflated root
   * is added to root.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads let a caller pass an explicit component; the non-deprecated ones
   * delegate here with the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  /**
   * Wraps a view that was inflated from R.layout.activity_about without going through these
   * factories.
   */
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding for the given layout id, so the cast narrows
    // it to this type.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
