/*
 * Holds typed references to the views of the fragment_notifycation layout and to the three values
 * its bound layout can use: a page state, a RecyclerView adapter and a click proxy. Callers get an
 * instance from a static inflate or bind method, and each of these hands
 * R.layout.fragment_notifycation to the ViewDataBinding base, which builds the concrete subclass.
 * The setters are abstract, so the subclass can store a value and also schedule view updates. The
 * getters here only return the stored fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.shape.view.ShapeTextView;
import com.hyphenate.easeui.widget.EaseImageView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.huanxin.NotificationFragment;

public abstract class FragmentNotifycationBinding extends ViewDataBinding {
  /**
   * View fields are final and set once by the constructor, so each one refers to the same view for
   * the whole life of the binding.
   */
  @NonNull
  public final EaseImageView avatar;

  @NonNull
  public final ConstraintLayout listIteaseLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView msgState;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlUnreadRight;

  @NonNull
  public final RecyclerView rvNotify;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView time;

  @NonNull
  public final ShapeTextView unreadMsgNumber;

  @NonNull
  public final TextView unreadMsgNumberRight;

  /**
   * Protected so that the subclass setter can assign it. It stays null until that setter runs, and
   * the getter returns it unchanged.
   */
  @Bindable
  protected NotificationFragment.PageState mVm;

  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected NotificationFragment.ClickProxy mClick;

  /**
   * _localFieldCount goes straight to the base class, which uses it to size its table of observed
   * objects. Each view argument must match the type of the matching view in the layout.
   */
  protected FragmentNotifycationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EaseImageView avatar, ConstraintLayout listIteaseLayout, TextView message,
      ImageView msgState, TextView name, RelativeLayout rlUnreadRight, RecyclerView rvNotify,
      SwipeRefreshLayout swipeRefresh, TextView time, ShapeTextView unreadMsgNumber,
      TextView unreadMsgNumberRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.listIteaseLayout = listIteaseLayout;
    this.message = message;
    this.msgState = msgState;
    this.name = name;
    this.rlUnreadRight = rlUnreadRight;
    this.rvNotify = rvNotify;
    this.swipeRefresh = swipeRefresh;
    this.time = time;
    this.unreadMsgNumber = unreadMsgNumber;
    this.unreadMsgNumberRight = unreadMsgNumberRight;
  }

  /**
   * The subclass implements this. There, storing the page state also marks the list and vm bits
   * dirty and requests a rebind.
   */
  public abstract void setVm(@Nullable NotificationFragment.PageState vm);

  @Nullable
  public NotificationFragment.PageState getVm() {
    return mVm;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setClick(@Nullable NotificationFragment.ClickProxy click);

  @Nullable
  public NotificationFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentNotifycationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been registered
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNotifycationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotifycationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through to the base class so that binding adapters needing one can
    // reach it.
    return ViewDataBinding.<FragmentNotifycationBinding>inflateInternal(inflater, R.layout.fragment_notifycation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNotifycationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNotifycationBinding>inflateInternal(inflater, R.layout.fragment_notifycation, null, false, component);
  }

  public static FragmentNotifycationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotifycationBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding for the layout id, hence the cast. The view is
    // expected to be the root of a fragment_notifycation layout.
    return (FragmentNotifycationBinding)bind(component, view, R.layout.fragment_notifycation);
  }
}
