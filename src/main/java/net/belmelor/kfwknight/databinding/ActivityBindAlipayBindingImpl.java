/*
 * Two-way binding for the Alipay account form. The text and enabled state of the two inputs, and
 * the submit button's text, follow five State holders taken from the page state, and edits in the
 * inputs are written back into two of them. Setters and holder changes each OR one bit into
 * mDirtyFlags and schedule a pass. executeBindings copies the bits, then re-reads and re-registers
 * only the holders whose own bit, the vm bit or the rebind-all bit is set, and pushes the values
 * to the views. Two text-change listeners copy input text back into the account id and name
 * holders, and the submit listener wraps the click proxy.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityBindAlipayBindingImpl extends ActivityBindAlipayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id alone, so all four come from binding tags, giving slots 0 root,
        // 1 etName, 2 etId and 3 btnSubmit.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private SubmitClickListener mClickOnClickSubmitAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This runs on every text change of etId once the watcher is attached. It reads mVm at
        // call time and stores the text in vm.getAccountId(), doing nothing if the page state or
        // that holder is null.
        @Override
        public void onChange() {
            // Inverse of vm.AlipayId.get()
            //         is vm.AlipayId.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etId);
            // localize variables for thread safety
            // vm.AlipayId != null
            boolean vmAlipayIdJavaLangObjectNull = false;
            // vm.AlipayId.set((java.lang.String) callbackArg_0)
            com.kunminx.architecture.ui.state.State<java.lang.String> vmAlipayId = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.PageState vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // vm.AlipayId
                vmAlipayId = vm.getAccountId();

                vmAlipayIdJavaLangObjectNull = (vmAlipayId) != (null);
                if (vmAlipayIdJavaLangObjectNull) {




                    // When this holder reports the change, onChangeVmAlipayId sets bit 0x1 and the
                    // next pass sends the text back to etId.
                    vmAlipayId.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * This works like the etId listener but copies etName's text into vm.getAccountName().
     */
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.AlipayName.get()
            //         is vm.AlipayName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // vm.AlipayName != null
            boolean vmAlipayNameJavaLangObjectNull = false;
            // vm
            net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.PageState vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.AlipayName
            com.kunminx.architecture.ui.state.State<java.lang.String> vmAlipayName1 = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmAlipayName1 = vm.getAccountName();

                vmAlipayNameJavaLangObjectNull = (vmAlipayName1) != (null);
                if (vmAlipayNameJavaLangObjectNull) {




                    vmAlipayName1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityBindAlipayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, one per tagged view, because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBindAlipayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, one per State holder, matching cases 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.btnSubmit.setTag(null);
        this.etId.setTag(null);
        this.etName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Bit 0x80 makes the first pass read every holder and also attach the two text watchers,
        // which happens only on that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment because 0x80 is part of every mask in
                // executeBindings, so that bit alone refreshes all views.
                mDirtyFlags = 0x80L;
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
        // An id not handled here returns false, telling the caller that the variable is not part
        // of this layout.
        if (10 == variableId) {
            setVm((net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every page-state mask (0xa1, 0xa2, 0xa4, 0xa8, 0xb0), so a new page
            // state re-reads and re-registers all five holders. The click mask 0xc0 is not
            // touched.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x40 reaches only the 0xc0 block, so changing the proxy rebuilds the submit
            // listener without touching any text.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 getAccountId, 1 getLoading, 2
        // getButtonText, 3 getSwitchEnabled, 4 getAccountName. Each handler sets only its own bit.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAlipayId((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmNameEditable((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmSubmitButtonText((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmIdEditable((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmAlipayName((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAlipayId(com.kunminx.architecture.ui.state.State<java.lang.String> VmAlipayId, int fieldId) {
        // Only fieldId 0, a change of the holder's value as a whole, sets the bit; any other
        // property id is reported as not handled. The other four handlers follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNameEditable(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmNameEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubmitButtonText(com.kunminx.architecture.ui.state.State<java.lang.String> VmSubmitButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIdEditable(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmIdEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAlipayName(com.kunminx.architecture.ui.state.State<java.lang.String> VmAlipayName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // new bits and schedules another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kunminx.architecture.ui.state.State<java.lang.String> vmAlipayId = null;
        java.lang.String vmAlipayIdGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmIdEditable = null;
        boolean vmIdEditableGet = false;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmNameEditable = null;
        boolean vmNameEditableGet = false;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmSubmitButtonText = null;
        java.lang.String vmSubmitButtonTextGet = null;
        net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.PageState vm = mVm;
        net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.ClickProxy click = mClick;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmAlipayName = null;
        java.lang.String vmAlipayNameGet = null;
        android.view.View.OnClickListener submitListener = null;

        // 0xbf is every bit except click (0x40). For example, if only the name holder changed, the
        // bits are 0x10: 0x10 & 0xbf is nonzero, and of the inner masks only 0xb0 matches, so only
        // etName's text is refreshed.
        if ((dirtyFlags & 0xbfL) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {
                    // read el.vm != null
                    boolean elVmJavaLangObjectNull = (vm) != (null);
                if(elVmJavaLangObjectNull) {



                    // read el.vm.AlipayId
                    vmAlipayId = vm.getAccountId();
                }
                // This runs even when vm is null. Registering null drops the observer on the old
                // holder, and a new holder gets one, so its later set calls reach
                // onChangeVmAlipayId.
                updateRegistration(0, vmAlipayId);


                if((dirtyFlags & 0xa1L) != 0) {
                    if(vmAlipayId != null) {
                        // read el.vm.AlipayId.get()
                        vmAlipayIdGet = vmAlipayId.get();
                    }
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                    // read el.vm != null
                    boolean elVmJavaLangObjectNull = (vm) != (null);
                if(elVmJavaLangObjectNull) {



                    // read el.vm.NameEditable
                    vmNameEditable = vm.getLoading();
                }
                updateRegistration(1, vmNameEditable);


                if((dirtyFlags & 0xa2L) != 0) {
                    if(vmNameEditable != null) {
                        // read el.vm.NameEditable.get()
                        vmNameEditableGet = safeUnbox(vmNameEditable.get());
                    }
                }
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                    // read el.vm != null
                    boolean elVmJavaLangObjectNull = (vm) != (null);
                if(elVmJavaLangObjectNull) {



                    // read el.vm.SubmitButtonText
                    vmSubmitButtonText = vm.getButtonText();
                }
                updateRegistration(2, vmSubmitButtonText);


                if((dirtyFlags & 0xa4L) != 0) {
                    if(vmSubmitButtonText != null) {
                        // read el.vm.SubmitButtonText.get()
                        vmSubmitButtonTextGet = vmSubmitButtonText.get();
                    }
                }
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                    // read el.vm != null
                    boolean elVmJavaLangObjectNull = (vm) != (null);
                if(elVmJavaLangObjectNull) {



                    // read el.vm.IdEditable
                    vmIdEditable = vm.getSwitchEnabled();
                }
                // The same re-registration happens for slot 3, so a missing page state leaves
                // vmIdEditableGet false and etId disabled.
                updateRegistration(3, vmIdEditable);


                if((dirtyFlags & 0xa8L) != 0) {
                    if(vmIdEditable != null) {
                        // read el.vm.IdEditable.get()
                        vmIdEditableGet = safeUnbox(vmIdEditable.get());
                    }
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                    // read el.vm != null
                    boolean elVmJavaLangObjectNull = (vm) != (null);
                if(elVmJavaLangObjectNull) {



                    // read el.vm.AlipayName
                    vmAlipayName = vm.getAccountName();
                }
                updateRegistration(4, vmAlipayName);


                if((dirtyFlags & 0xb0L) != 0) {
                    if(vmAlipayName != null) {
                        // read el.vm.AlipayName.get()
                        vmAlipayNameGet = vmAlipayName.get();
                    }
                }
            }
        }
        // 0xc0 is click (0x40) or rebind-all (0x80).
        if ((dirtyFlags & 0xc0L) != 0) {
            // the listener is only created once a click proxy is set
            if (click != null) {
                    // A single listener object is reused across passes. When click is null,
                    // submitListener stays null and the call below removes any earlier listener.
                    submitListener = ((mClickOnClickSubmitAndroidViewViewOnClickListener == null) ? (mClickOnClickSubmitAndroidViewViewOnClickListener = new SubmitClickListener()) : mClickOnClickSubmitAndroidViewViewOnClickListener).setClickProxy(click);
            }
            btnSubmit.setOnClickListener(submitListener);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // The values read above start as null, so a null page state or holder passes null text
            // here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSubmit, vmSubmitButtonTextGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The adapter leaves etId alone when the new text matches what it already shows, so
            // text that came from etId's own watcher is not set back on it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etId, vmAlipayIdGet);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            this.etId.setEnabled(vmIdEditableGet);
        }
        // The watchers are attached only on the rebind-all bit, meaning after construction or
        // invalidateAll. This is enough because they look up mVm each time they fire rather than
        // capturing it.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, vmAlipayNameGet);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // etName's enabled state follows the getLoading holder, just as etId's follows
            // getSwitchEnabled.
            this.etName.setEnabled(vmNameEditableGet);
        }
    }
    // Listener Stub Implementations
    public static class SubmitClickListener implements android.view.View.OnClickListener{
        private net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.ClickProxy value;
        public SubmitClickListener setClickProxy(net.belmelor.kfwknight.ui.account.wallet.bind.alipay.BindAliPayActivity.ClickProxy value) {
            this.value = value;
            // Returning null for a null proxy lets the result go straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This calls onClickSubmit on the proxy stored by the last setClickProxy call.
            this.value.onClickSubmit(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: vm.AlipayId
        0x2L: vm.NameEditable
        0x4L: vm.SubmitButtonText
        0x8L: vm.IdEditable
        0x10L: vm.AlipayName
        0x20L: vm
        0x40L: click
        0x80L: rebind all
    */
}
