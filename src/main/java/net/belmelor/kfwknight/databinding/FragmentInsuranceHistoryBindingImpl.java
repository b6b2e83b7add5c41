/*
 * Concrete binding for the insurance history layout. It maps the single ListView out of the root,
 * stores the page state and click proxy, and tracks pending work in mDirtyFlags under the instance
 * lock. The constructor calls invalidateAll, which sets a nonzero flag and requests a rebind.
 * executeBindings later clears the flags, and hasPendingBindings reports whether any remain.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentInsuranceHistoryBindingImpl extends FragmentInsuranceHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentInsuranceHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root with one binding slot; with no includes and no id table, the
        // root ListView itself lands in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentInsuranceHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[0]
            );
        // The view's own tag is cleared before setRootTag stores this binding on the root, which
        // is this same ListView.
        this.listViewInsuranceHistory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any id other than 10 or 2, so callers can tell that the variable was
        // ignored.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.product.InsuranceHistoryFragment.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.product.InsuranceHistoryFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.product.InsuranceHistoryFragment.PageState Vm) {
        this.mVm = Vm;
    }

    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.product.InsuranceHistoryFragment.ClickProxy Click) {
        this.mClick = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings return false until invalidateAll
            // sets a flag again.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this value before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
