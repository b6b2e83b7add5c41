/*
 * Binds the bind-account layout to a click proxy, so tapping the Alipay row calls the proxy's
 * clickAlipay and tapping the bank row calls its clickBank. The constructor resolves thirteen view
 * slots, clears the binding tags on three of them and calls invalidateAll, which sets the
 * rebind-all bit and schedules a pass. setClick stores the proxy and sets the click bit.
 * executeBindings copies and clears the bits under the lock, wraps the proxy in two cached
 * listener objects and attaches them to the rows. mDirtyFlags is the only state shared between the
 * setters and the binding pass.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ActivityBindAccountBindingImpl extends ActivityBindAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag, and each id maps to its slot in
        // the bindings array, filling slots 3 to 12. Slots 0 to 2 (the root and the two clickable
        // rows) are found through tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_alipay, 3);
        sViewsWithIds.put(R.id.tv_default_account_alipay, 4);
        sViewsWithIds.put(R.id.tv_alipay_name, 5);
        sViewsWithIds.put(R.id.tv_alipay_id, 6);
        sViewsWithIds.put(R.id.iv_alipay_add, 7);
        sViewsWithIds.put(R.id.tv_bank, 8);
        sViewsWithIds.put(R.id.tv_default_account_bank, 9);
        sViewsWithIds.put(R.id.tv_bank_name, 10);
        sViewsWithIds.put(R.id.tv_bank_id, 11);
        sViewsWithIds.put(R.id.iv_bank_add, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private AlipayClickListener alipayClickListener;
    /**
     * Each listener is created on the first pass that sees a non-null proxy and is reused
     * afterwards, so a later rebind only swaps the proxy inside it.
     */
    private BankClickListener bankClickListener;

    public ActivityBindAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover the highest index used in sViewsWithIds (12) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBindAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields means nothing in this layout is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to find these three
        // views.
        this.mboundView0.setTag(null);
        this.rlAlipay.setTag(null);
        this.rlBank.setTag(null);
        setRootTag(root);
        // Only the rebind-all bit is set, so the first pass attaches listeners to both rows even
        // if setClick is never called; the listeners are null in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, because 0x4 already covers every
                // binding and any earlier bits add nothing.
                mDirtyFlags = 0x4L;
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
        // An unknown id returns false, telling the caller that the variable does not belong to
        // this layout.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity.PageState Vm) {
        // This only stores the page state and marks nothing dirty; executeBindings never reads
        // mVm, so no rebind follows.
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // The setter sets bit 0x2, notifies observers of the click property, then schedules a
            // binding pass.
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
            // Copying and then zeroing under the lock means a setter that runs during this pass
            // sets fresh bits and schedules another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity.ClickProxy click = mClick;
        android.view.View.OnClickListener bankListener = null;
        android.view.View.OnClickListener alipayListener = null;

        // 0x6 is click (0x2) or rebind-all (0x4). For example, setClick alone gives 0x2, and 0x2 &
        // 0x6 = 2, so both listeners are rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {
            // listeners are only created once a click proxy is set
            if (click != null) {
                    bankListener = ((bankClickListener == null) ? (bankClickListener = new BankClickListener()) : bankClickListener).setClickProxy(click);
                    alipayListener = ((alipayClickListener == null) ? (alipayClickListener = new AlipayClickListener()) : alipayClickListener).setClickProxy(click);
            }
            // With a null proxy both listeners stay null, which removes any listener attached on
            // an earlier pass.
            rlAlipay.setOnClickListener(alipayListener);
            rlBank.setOnClickListener(bankListener);
        }
    }
    // Listener Stub Implementations
    public static class BankClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity.ClickProxy value;
        public BankClickListener setClickProxy(net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity.ClickProxy value) {
            this.value = value;
            // Returning null for a null proxy lets the result go straight to setOnClickListener
            // and clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This forwards the tapped view to whichever proxy was given by the last setClickProxy
            // call.
            this.value.clickBank(arg0); 
        }
    }
    public static class AlipayClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity.ClickProxy value;
        public AlipayClickListener setClickProxy(net.belmelor.kfwknight.ui.account.wallet.bind.BindAccountActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickAlipay(arg0); 
        }
    }
    // dirty flags: 0x2 click, 0x4 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
