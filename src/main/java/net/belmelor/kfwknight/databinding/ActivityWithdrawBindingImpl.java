/*
 * Connects the withdraw screen's clicks to the click proxy. When a proxy is set, executeBindings
 * hands it to two cached listener objects and installs them on the submit button and the pay-id
 * text; these forward taps to withdraw and startBind. No observable fields are tracked, so only
 * setClick and invalidateAll cause a rebind, and setting the page state just stores it.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity;

public class ActivityWithdrawBindingImpl extends ActivityWithdrawBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3–7 are found by resource id; slots 0–2 hold the root and the two views that receive
    // listeners.
    sViewsWithIds.put(R.id.tv_ship_expense, 3);
    sViewsWithIds.put(R.id.tv_pay_flag, 4);
    sViewsWithIds.put(R.id.ed_account, 5);
    sViewsWithIds.put(R.id.tv_pay_flag1, 6);
    sViewsWithIds.put(R.id.tv_withdraw_tips, 7);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  // cached click listeners
  @Nullable
  private StartBindClickListener mClickStartBindAndroidViewViewOnClickListener;
  /**
   * Each listener object is created once and then reused; setValue swaps the proxy it forwards to,
   * so a new proxy needs no new allocation.
   */
  @Nullable
  private WithdrawClickListener mClickWithdrawAndroidViewViewOnClickListener;

  /**
   * 0x2 marks a new click proxy and 0x4 a full invalidate; the masks below use 0x6, so either bit
   * rewires both listeners. The starting -1 is replaced in the constructor.
   */
  private long mDirtyFlags = -1;

  public ActivityWithdrawBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityWithdrawBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable slots, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.EditText) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        );
    // Clears the tags that mapBindings used to find the views that take listeners, along with the
    // root.
    this.btnSubmit.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvPayId.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (10 == variableId) {
      setVm((net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity.PageState) variable);
    }
    else if (2 == variableId) {
      setClick((net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity.PageState Vm) {
    // Only stores the state: no bit is set, no rebind is requested, and executeBindings does not
    // read mVm.
    this.mVm = Vm;
  }
  @Override
  public void setClick(@Nullable net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity.ClickProxy Click) {
    this.mClick = Click;
    synchronized(this) {
      // 0x2 lies inside the 0x6 mask, so the pass requested below rebuilds both listeners for the
      // new proxy.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and zeroed under the lock, so a setClick that arrives during this
      // pass sets its bit again and gets its own pass.
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener androidViewViewOnClickListenerClickWithdraw = null;
    android.view.View.OnClickListener androidViewViewOnClickListenerClickStartBind = null;
    WithDrawActivity.ClickProxy click = mClick;

    if ((dirtyFlags & 0x6L) != 0) {

                // With a null proxy both locals stay null, and setOnClickListener(null) below
                // removes the old handlers rather than leaving them pointed at an earlier proxy.
                if (click != null) {
                    // read click::startBind
                    androidViewViewOnClickListenerClickStartBind = (((mClickStartBindAndroidViewViewOnClickListener == null) ? (mClickStartBindAndroidViewViewOnClickListener = new StartBindClickListener()) : mClickStartBindAndroidViewViewOnClickListener).setValue(click));
                }
                if (click != null) {
                    // read click::withdraw
                    androidViewViewOnClickListenerClickWithdraw = (((mClickWithdrawAndroidViewViewOnClickListener == null) ? (mClickWithdrawAndroidViewViewOnClickListener = new WithdrawClickListener()) : mClickWithdrawAndroidViewViewOnClickListener).setValue(click));
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // Submit forwards to withdraw and the pay-id text to startBind; both are reassigned
        // together on every pass that matches 0x6.
        this.btnSubmit.setOnClickListener(androidViewViewOnClickListenerClickWithdraw);
        this.tvPayId.setOnClickListener(androidViewViewOnClickListenerClickStartBind);
    }
  }
  // Listener Stub Implementations
  public static class StartBindClickListener implements android.view.View.OnClickListener{
    private net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity.ClickProxy value;
    public StartBindClickListener setValue(net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity.ClickProxy value) {
      this.value = value;
      // Returning null for a null proxy lets the caller install no listener rather than one that
      // would forward to null.
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      // value is whichever proxy was set last; the listener keeps a reference to it until setValue
      // replaces it.
      this.value.startBind(arg0);
    }
  }
  public static class WithdrawClickListener implements android.view.View.OnClickListener{
    private net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity.ClickProxy value;
    public WithdrawClickListener setValue(net.belmelor.kfwknight.ui.account.wallet.withdraw.WithDrawActivity.ClickProxy value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      this.value.withdraw(arg0);
    }
  }
}
