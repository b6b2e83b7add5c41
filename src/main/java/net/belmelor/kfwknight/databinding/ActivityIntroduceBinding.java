/*
 * Holds the views and the two bindable variables of the activity_introduce layout: a title bar,
 * two invite rows (each a RelativeLayout with a text and an image), and a ViewPager. Static
 * inflate and bind methods create an instance. The overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * hand R.layout.activity_introduce to the data binding library. The view references are fixed at
 * construction. The click and page-state variables are stored by subclasses through the abstract
 * setters and returned unchanged by the getters.
 */
package net.belmelor.kfwknight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.hjq.bar.TitleBar;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.introduce.IntroduceActivity;

public abstract class ActivityIntroduceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivInviteKnight;

  @NonNull
  public final ImageView ivInviteUser;

  @NonNull
  public final RelativeLayout rlInviteKnight;

  @NonNull
  public final RelativeLayout rlInviteUser;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvInviteKnight;

  @NonNull
  public final TextView tvInviteUser;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Click handler for this screen. It is null until setClick stores a value.
   */
  @Bindable
  protected IntroduceActivity.ClickProxy mClick;

  /**
   * Page state from the last setVm call, and null before that.
   */
  @Bindable
  protected IntroduceActivity.PageState mVm;

  /**
   * All eight views arrive already located by the subclass. _localFieldCount goes straight to the
   * base class.
   */
  protected ActivityIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivInviteKnight, ImageView ivInviteUser, RelativeLayout rlInviteKnight,
      RelativeLayout rlInviteUser, TitleBar titleBar, TextView tvInviteKnight, TextView tvInviteUser,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInviteKnight = ivInviteKnight;
    this.ivInviteUser = ivInviteUser;
    this.rlInviteKnight = rlInviteKnight;
    this.rlInviteUser = rlInviteUser;
    this.titleBar = titleBar;
    this.tvInviteKnight = tvInviteKnight;
    this.tvInviteUser = tvInviteUser;
    this.viewpager = viewpager;
  }

  /**
   * Subclasses decide whether storing the handler also schedules a rebind; here it is only stored.
   */
  public abstract void setClick(@Nullable IntroduceActivity.ClickProxy Click);

  @Nullable
  public IntroduceActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Same contract as setClick: subclasses decide whether a rebind follows.
   */
  public abstract void setVm(@Nullable IntroduceActivity.PageState Vm);

  @Nullable
  public IntroduceActivity.PageState getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing hierarchy instead of inflating a new one.
   */
  public static ActivityIntroduceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every creation path ends here or in the bind overload below, so this is where
    // R.layout.activity_introduce is chosen.
    return ViewDataBinding.<ActivityIntroduceBinding>inflateInternal(inflater, R.layout.activity_introduce, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIntroduceBinding>inflateInternal(inflater, R.layout.activity_introduce, null, false, component);
  }

  /**
   * The cast assumes the view came from activity_introduce.
   */
  @Deprecated
  public static ActivityIntroduceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityIntroduceBinding)bind(component, view, R.layout.activity_introduce);
  }
}
