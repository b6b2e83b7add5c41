/*
 * Binds the change-password layout so that only the submit button depends on bound data:
 * executeBindings attaches a listener that forwards clicks to
 * ChangePasswordActivity.ClickProxy.clickPasswordBaoCun. Per the flag mapping, 0x2 marks a new
 * click proxy and 0x4 marks a full rebind. setClick sets its bit and requests a rebind, and
 * executeBindings consumes the bits.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.setting.changepassword.ChangePasswordActivity;

public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two password fields are found by id and land at slots 2 and 3; their tags are not
        // cleared below.
        sViewsWithIds.put(R.id.et_pwd_old, 2);
        sViewsWithIds.put(R.id.et_pwd_new, 3);
    }

    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;




    /**
     * Created on the first pass that has a non-null ClickProxy and reused on later passes.
     */
    private PasswordSaveClickListener mClickClickPasswordBaoCunAndroidViewViewOnClickListener;

    public ActivityChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, btnSubmit at 1 from its binding tag, and the two password fields
        // at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no State is observed here, so onFieldChange never has a change to route.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            );
        this.btnSubmit.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in the 0x6 mask, so the next pass reattaches the button
                // listener.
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

    /**
     * Accepts id 10 for vm and id 2 for click; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((ChangePasswordActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((ChangePasswordActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ChangePasswordActivity.PageState Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable ChangePasswordActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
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
        // The flags are taken and cleared under the lock, so a setClick arriving mid-pass sets a
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.belmelor.kfwknight.ui.account.setting.changepassword.ChangePasswordActivity.ClickProxy click = mClick;
        PasswordSaveClickListener clickClickPasswordBaoCunAndroidViewViewOnClickListener = null;

        // 0x6 covers a new click (0x2) and a full rebind (0x4). With click null the listener stays
        // null, and the call below removes the button's listener.
        if ((dirtyFlags & 0x6L) != 0) {

            if (click != null) {
                // reuse the cached listener, pointed at the current click proxy
                clickClickPasswordBaoCunAndroidViewViewOnClickListener = (((mClickClickPasswordBaoCunAndroidViewViewOnClickListener == null) ? (mClickClickPasswordBaoCunAndroidViewViewOnClickListener = new PasswordSaveClickListener()) : mClickClickPasswordBaoCunAndroidViewViewOnClickListener).setValue(click));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnSubmit.setOnClickListener(clickClickPasswordBaoCunAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
        public static class PasswordSaveClickListener implements android.view.View.OnClickListener{
            private ChangePasswordActivity.ClickProxy value;
            /**
             * Returns null for a null proxy, so setOnClickListener then clears the button's
             * listener.
             */
            public PasswordSaveClickListener setValue(ChangePasswordActivity.ClickProxy value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards to clickPasswordBaoCun; the listener is attached only after setValue
                // has received a non-null proxy.
                this.value.clickPasswordBaoCun(arg0);
            }
        }
}
