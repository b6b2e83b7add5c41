/*
 * Connects the reset-password page state and click handler to the views of activity_reset_password
 * through a dirty-flag scheme. Setters and observable-field callbacks set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits and updates only the views
 * whose inputs changed. The mobile, password and verification-code fields are two-way: State
 * values are written into the edit texts, and three InverseBindingListener fields copy user edits
 * back into the same State objects. Clicks go through three small listener classes that forward to
 * the ClickProxy.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding {

    /**
     * There are no included layouts, so null is what mapBindings receives here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views carry no expressions and are located by id, filling slots 7 to 10 of
        // the bindings array; slots 0 to 6 hold the root and the six views that do take
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.tv_login_desc, 8);
        sViewsWithIds.put(R.id.image_verify_layout, 9);
        sViewsWithIds.put(R.id.fl_sms_container, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private ActivityResetPasswordBindingImpl.ClickSubmitListener mClickSubmitAndroidViewViewOnClickListener;
    /**
     * Listener objects are created on the first pass with a non-null click and then reused; later
     * passes only swap the ClickProxy they hold.
     */
    private ActivityResetPasswordBindingImpl.ClickGetSmsCodeListener mClickGetSmsCodeAndroidViewViewOnClickListener;
    private ActivityResetPasswordBindingImpl.ClickGetVoiceCodeListener mClickGetVoiceCodeAndroidViewViewOnClickListener;

    public ActivityResetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each index 0 to 10 read in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can watch, matching registration
        // slots 0 (mobile), 1 (password) and 2 (verifyCode) in executeBindings.
        super(bindingComponent, root, 3
            , (com.coding.widget.view.CountdownView) bindings[3]
            , (com.coding.widget.view.shape.PressedButton) bindings[6]
            , (com.coding.widget.view.RegexEditText) bindings[2]
            , (com.coding.widget.view.PasswordEditText) bindings[5]
            , (com.coding.widget.view.ClearEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (net.belmelor.kfwknight.view.ImageVerifyLayout) bindings[9]
            , (com.hjq.bar.TitleBar) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Tags on the views that take expressions are cleared once the array is built, and
        // setRootTag then records this binding on the root view.
        this.btnGetMsg.setTag(null);
        this.btnSubmit.setTag(null);
        this.etMsg.setTag(null);
        this.etPwd.setTag(null);
        this.etTel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvVoiceMsg.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the text fields, attaches the
        // text watchers and sets the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x20 alone implies every other input: every mask tested
        // in executeBindings includes that bit.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings to consume it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids that do not belong to this layout return false, telling the caller the variable was
        // ignored.
        boolean variableSet = true;
        // 10: vm, 2: click
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ResetPasswordState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ResetPasswordState Vm) {
        // Bit 0x8 makes the next pass re-read all three State objects from the new vm and move
        // their registrations; notifyPropertyChanged(10) tells listeners on this binding that vm
        // changed.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ClickProxy Click) {
        // Bit 0x10 only rebuilds the click listeners; the text fields are not touched.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so 0, 1 and 2
        // map to mobile, password and verifyCode; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPassword((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmVerifyCode((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMobile(com.kunminx.architecture.ui.state.State<java.lang.String> VmMobile, int fieldId) {
        // Only a fieldId of 0 counts as a change of the value; any other id returns false and sets
        // no bit, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(com.kunminx.architecture.ui.state.State<java.lang.String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVerifyCode(com.kunminx.architecture.ui.state.State<java.lang.String> VmVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes that arrive while views are
        // being updated set fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmPasswordGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmPassword = null;
        java.lang.String vmMobileGet = null;
        java.lang.String vmVerifyCodeGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmVerifyCode = null;
        // mVm and mClick are read once into locals, so the whole pass works on one consistent pair
        // even if a setter runs meanwhile.
        net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ResetPasswordState vm = mVm;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmMobile = null;
        net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ClickProxy click = mClick;
        ActivityResetPasswordBindingImpl.ClickSubmitListener clickSubmitListener = null;
        ActivityResetPasswordBindingImpl.ClickGetSmsCodeListener clickGetSmsCodeListener = null;
        ActivityResetPasswordBindingImpl.ClickGetVoiceCodeListener clickGetVoiceCodeListener = null;

        // 0x2f covers the three field bits, the vm bit and the full-rebind bit; when only the
        // click bit is set, this whole block is skipped.
        if ((dirtyFlags & 0x2fL) != 0) {
            // 0x29 is 0x20 | 0x8 | 0x1: full rebind, new vm or changed mobile. Example: setVm sets
            // 0x8, 0x8 & 0x29 is nonzero, so the mobile State is fetched again.
            if ((dirtyFlags & 0x29L) != 0) {
                if (vm != null) {
                    // read vm.mobile
                    vmMobile = vm.getMobile();
                }
                // Called even with null, so a State from an earlier vm stops being observed in
                // slot 0; with a null vm or null State the field text becomes null.
                updateRegistration(0, vmMobile);
                if (vmMobile != null) {
                    // read vm.mobile.get()
                    vmMobileGet = vmMobile.get();
                }
            }
            // 0x2a is 0x20 | 0x8 | 0x2, the same test for the password.
            if ((dirtyFlags & 0x2aL) != 0) {
                if (vm != null) {
                    // read vm.password
                    vmPassword = vm.getPassword();
                }
                updateRegistration(1, vmPassword);
                if (vmPassword != null) {
                    // read vm.password.get()
                    vmPasswordGet = vmPassword.get();
                }
            }
            // 0x2c is 0x20 | 0x8 | 0x4, the same test for the verification code.
            if ((dirtyFlags & 0x2cL) != 0) {
                if (vm != null) {
                    // read vm.verifyCode
                    vmVerifyCode = vm.getVerifyCode();
                }
                updateRegistration(2, vmVerifyCode);
                if (vmVerifyCode != null) {
                    // read vm.verifyCode.get()
                    vmVerifyCodeGet = vmVerifyCode.get();
                }
            }
        }
        // 0x30 is 0x20 | 0x10, so this runs on the first pass or after setClick; with a null click
        // the three listener locals stay null.
        if ((dirtyFlags & 0x30L) != 0) {
            if (click != null) {
                if (this.mClickSubmitAndroidViewViewOnClickListener == null) {
                    this.mClickSubmitAndroidViewViewOnClickListener = new ClickSubmitListener();
                }
                clickSubmitListener = this.mClickSubmitAndroidViewViewOnClickListener.withClickProxy(click);
                if (this.mClickGetSmsCodeAndroidViewViewOnClickListener == null) {
                    this.mClickGetSmsCodeAndroidViewViewOnClickListener = new ClickGetSmsCodeListener();
                }
                clickGetSmsCodeListener = this.mClickGetSmsCodeAndroidViewViewOnClickListener.withClickProxy(click);
                if (this.mClickGetVoiceCodeAndroidViewViewOnClickListener == null) {
                    this.mClickGetVoiceCodeAndroidViewViewOnClickListener = new ClickGetVoiceCodeListener();
                }
                clickGetVoiceCodeListener = this.mClickGetVoiceCodeAndroidViewViewOnClickListener.withClickProxy(click);
            }
        }
        // When click is null, null listeners are set here, which removes click handling from both
        // buttons and the voice-code text.
        if ((dirtyFlags & 0x30L) != 0) {
            this.btnGetMsg.setOnClickListener(clickGetSmsCodeListener);
            this.btnSubmit.setOnClickListener(clickSubmitListener);
            this.tvVoiceMsg.setOnClickListener(clickGetVoiceCodeListener);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMsg, vmVerifyCodeGet);
        }
        // Only the full-rebind bit attaches the watchers, so they are attached on the pass after
        // invalidateAll; on that pass etMsg gets its text above before its watcher, while etPwd
        // and etTel get watchers first.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMsg, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMsgandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTel, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTelandroidTextAttrChanged);
        }
        // Runs for 0x20, 0x8 or 0x2; vmPasswordGet is null unless that block read a value.
        if ((dirtyFlags & 0x2aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, vmPasswordGet);
        }
        // Runs for 0x20, 0x8 or 0x1, writing the mobile value or null into etTel.
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTel, vmMobileGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mobile
        flag 1 (0x2L): vm.password
        flag 2 (0x4L): vm.verifyCode
        flag 3 (0x8L): vm
        flag 4 (0x10L): click
        flag 5 (0x20L): null
    flag mapping end*/
    public static class ClickSubmitListener implements android.view.View.OnClickListener {
        /**
         * withClickProxy returns null for a null proxy, so this listener is installed on a view
         * only while value is non-null and onClick can forward directly.
         */
        private net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ClickProxy value;
        public ClickSubmitListener withClickProxy(net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ClickProxy value) { this.value = value; return value == null ? null : this; }
        @Override
        public void onClick(android.view.View view) { value.submit(view); }
    }
    /**
     * Same pattern as ClickSubmitListener, forwarding to getSmsCode.
     */
    public static class ClickGetSmsCodeListener implements android.view.View.OnClickListener {
        private net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ClickProxy value;
        public ClickGetSmsCodeListener withClickProxy(net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ClickProxy value) { this.value = value; return value == null ? null : this; }
        @Override
        public void onClick(android.view.View view) { value.getSmsCode(view); }
    }
    /**
     * Same pattern again, forwarding to getVoiceCode.
     */
    public static class ClickGetVoiceCodeListener implements android.view.View.OnClickListener {
        private net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ClickProxy value;
        public ClickGetVoiceCodeListener withClickProxy(net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ClickProxy value) { this.value = value; return value == null ? null : this; }
        @Override
        public void onClick(android.view.View view) { value.getVoiceCode(view); }
    }
    /**
     * Runs when etMsg's text changes through the watcher set in executeBindings; writes the text
     * into vm.verifyCode and does nothing if vm or the State is null. Setting the State fires
     * onChangeVmVerifyCode, which sets 0x4 and schedules a setText of that value back into etMsg.
     */
    private androidx.databinding.InverseBindingListener etMsgandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.verifyCode.get()
            //         is vm.verifyCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMsg);
            // localize variables for thread safety
            net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ResetPasswordState vm = mVm;
            if (vm != null) {
                com.kunminx.architecture.ui.state.State<java.lang.String> vmVerifyCode = vm.getVerifyCode();
                if (vmVerifyCode != null) {
                    vmVerifyCode.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same round trip for etPwd and vm.password, with bit 0x2 set on the way back.
     */
    private androidx.databinding.InverseBindingListener etPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.password.get()
            //         is vm.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // localize variables for thread safety
            net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ResetPasswordState vm = mVm;
            if (vm != null) {
                com.kunminx.architecture.ui.state.State<java.lang.String> vmPassword = vm.getPassword();
                if (vmPassword != null) {
                    vmPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same round trip for etTel and vm.mobile, with bit 0x1 set on the way back.
     */
    private androidx.databinding.InverseBindingListener etTelandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mobile.get()
            //         is vm.mobile.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTel);
            // localize variables for thread safety
            net.belmelor.kfwknight.ui.login.ResetPasswordActivity.ResetPasswordState vm = mVm;
            if (vm != null) {
                com.kunminx.architecture.ui.state.State<java.lang.String> vmMobile = vm.getMobile();
                if (vmMobile != null) {
                    vmMobile.set(callbackArg_0);
                }
            }
        }
    };
}
