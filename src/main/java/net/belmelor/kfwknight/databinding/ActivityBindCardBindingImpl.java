/*
 * Binds the bank-card form layout to a BindCardActivity.PageState and a
 * BindCardActivity.ClickProxy. Each State the page exposes is observed under its own local field
 * id. A change reaches onFieldChange, sets one bit in mDirtyFlags and leads to a rebind, and
 * executeBindings then copies the current values into the views for only the bits that were set.
 * Text edits in the four text views flow the other way, through InverseBindingListeners that write
 * the new text back into the matching State. Clicks on the submit button and on the bank and
 * address rows go through small cached listeners that forward to the current ClickProxy.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.kunminx.architecture.ui.state.State;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.account.wallet.bind.card.BindCardActivity;

public class ActivityBindCardBindingImpl extends ActivityBindCardBinding {

    /**
     * There are no included layouts, so null is passed to mapBindings for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by resource id rather than by binding tag. Each value is the
        // view's slot in the bindings array, so ll_bank lands at 6 and ll_addresses at 7, and both
        // reach the superclass constructor as its two LinearLayout arguments.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_bank, 6);
        sViewsWithIds.put(R.id.ll_addresses, 7);
    }

    /* flag mapping
        flag 0 (0x1L): vm.nameEditable
        flag 1 (0x2L): vm.addressEditable
        flag 2 (0x4L): vm.bankAddress
        flag 3 (0x8L): vm.submitButtonText
        flag 4 (0x10L): vm.cardHolderName
        flag 5 (0x20L): vm.bankName
        flag 6 (0x40L): vm.idEditable
        flag 7 (0x80L): vm.bankNameEditable
        flag 8 (0x100L): vm.bankCardId
        flag 9 (0x200L): vm
        flag 10 (0x400L): click
        flag 11 (0x800L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * The root LinearLayout from slot 0 of the bindings array; apart from clearing its tag,
     * nothing here reads or changes it.
     */
    @NonNull
    private final LinearLayout mboundView0;




    /**
     * Created the first time executeBindings sees a non-null ClickProxy and kept afterwards, so a
     * later proxy only repoints the existing listener instead of allocating a new one.
     */
    private SubmitClickListener mClickOnClickSubmitAndroidViewViewOnClickListener;

    private AddressClickListener mClickOnAddressClickAndroidViewViewOnClickListener;

    private BankClickListener mClickOnBankClickAndroidViewViewOnClickListener;

    /**
     * Two-way path for etId: when the text watcher installed in executeBindings reports an edit,
     * the current text is copied into vm.bankCardId. With no vm, or a vm whose State is null, the
     * edit stays only in the view.
     */
    private InverseBindingListener etIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            // The text is read from the view itself, so the State receives exactly what is shown,
            // whatever the edit was.
            String textString = TextViewBindingAdapter.getTextString(etId);

            // The field is read once into a local so the null check and the call below see the
            // same object.
            BindCardActivity.PageState oVm = mVm;

            if ((oVm != null)) {

                State<String> bankCardId = oVm.getBankCardId();

                if (bankCardId != null) {
                    bankCardId.set(textString);
                }
            }
        }
    };
    /**
     * Same two-way path for etName, writing the edited text into vm.cardHolderName.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            String textString = TextViewBindingAdapter.getTextString(etName);

            BindCardActivity.PageState oVm = mVm;

            if ((oVm != null)) {

                State<String> cardHolderName = oVm.getCardHolderName();

                if (cardHolderName != null) {
                    cardHolderName.set(textString);
                }
            }
        }
    };
    /**
     * Same two-way path for tvAddresses, writing into vm.bankAddress.
     */
    private InverseBindingListener tvAddressesandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            String textString = TextViewBindingAdapter.getTextString(tvAddresses);

            BindCardActivity.PageState oVm = mVm;

            if ((oVm != null)) {

                State<String> bankAddress = oVm.getBankAddress();

                if (bankAddress != null) {
                    bankAddress.set(textString);
                }
            }
        }
    };
    /**
     * Same two-way path for tvBank, writing into vm.bankName.
     */
    private InverseBindingListener tvBankandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            String textString = TextViewBindingAdapter.getTextString(tvBank);

            BindCardActivity.PageState oVm = mVm;

            if ((oVm != null)) {

                State<String> bankName = oVm.getBankName();

                if (bankName != null) {
                    bankName.set(textString);
                }
            }
        }
    };

    /**
     * Public entry point: mapBindings walks root and fills an 8-slot array. Slots 6 and 7 come
     * from sViewsWithIds, and the rest come from the binding tags on the views.
     */
    public ActivityBindCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityBindCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable local fields, matching ids 0 to 8 in updateRegistration
        // and onFieldChange. The casts fix which array slot becomes which view field.
        super(bindingComponent, root, 9
            , (Button) bindings[5]
            , (EditText) bindings[3]
            , (EditText) bindings[1]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (EditText) bindings[4]
            , (TextView) bindings[2]
            );
        // Every bound view has already been mapped, so the tags mapBindings relied on are cleared.
        this.btnSubmit.setTag(null);
        this.etId.setTag(null);
        this.etName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddresses.setTag(null);
        this.tvBank.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which gives every view its initial value and installs the
        // text watchers.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x800, the full-rebind bit. Every mask in executeBindings
     * includes 0x800, so the next pass refreshes every view and also installs the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including the 0x800 left by invalidateAll, until
     * executeBindings clears the flags.
     */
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
     * Routes a variable id to its setter: 10 goes to setVm and 2 goes to setClick, the same ids
     * those setters pass to notifyPropertyChanged. Any other id returns false. A value of the
     * wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setVm((BindCardActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((BindCardActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the page state and sets 0x200, which every vm-dependent mask includes. The next pass
     * therefore rereads every State from the new object and moves each observer registration to
     * it. With null, every text becomes null and every enabled flag becomes false.
     */
    @Override
    public void setVm(@Nullable BindCardActivity.PageState Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Stores the click proxy and sets 0x400, so only the listener lookup and the
     * setOnClickListener calls rerun; vm-driven views are left untouched.
     */
    @Override
    public void setClick(@Nullable BindCardActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Called when an observed State notifies. localFieldId is the id given to updateRegistration
     * and picks which dirty bit to set. A true result makes the base class schedule a rebind; an
     * unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmNameEditable((State<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmAddressEditable((State<Boolean>) object, fieldId);
            case 2 :
                return onChangeVmBankAddress((State<String>) object, fieldId);
            case 3 :
                return onChangeVmSubmitButtonText((State<String>) object, fieldId);
            case 4 :
                return onChangeVmCardHolderName((State<String>) object, fieldId);
            case 5 :
                return onChangeVmBankName((State<String>) object, fieldId);
            case 6 :
                return onChangeVmIdEditable((State<Boolean>) object, fieldId);
            case 7 :
                return onChangeVmBankNameEditable((State<Boolean>) object, fieldId);
            case 8 :
                return onChangeVmBankCardId((State<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (fieldId 0) sets bit 0x1. Any other field id is ignored and
     * returns false, so no rebind follows. The other onChangeVm methods below follow the same
     * rule, each with its own bit from the flag mapping.
     */
    private boolean onChangeVmNameEditable(State<Boolean> VmNameEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only whether tvAddresses is enabled.
     */
    private boolean onChangeVmAddressEditable(State<Boolean> VmAddressEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the text of tvAddresses.
     */
    private boolean onChangeVmBankAddress(State<String> VmBankAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubmitButtonText(State<String> VmSubmitButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCardHolderName(State<String> VmCardHolderName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBankName(State<String> VmBankName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIdEditable(State<Boolean> VmIdEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBankNameEditable(State<Boolean> VmBankNameEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives both the vm.bankCardId read and the text of etId.
     */
    private boolean onChangeVmBankCardId(State<String> VmBankCardId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. Each block tests a mask made of its own bit, the vm
     * bit 0x200 and the full bit 0x800. For example, 0xa01 is 0x800 | 0x200 | 0x1, so the enabled
     * state of etName is recomputed when nameEditable notifies, when a new vm is set, or after
     * invalidateAll, and is skipped otherwise.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock. A change that arrives while the views
        // are being written then sets a fresh bit for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCardHolderNameGet = null;
        java.lang.String vmBankCardIdGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmIdEditable = null;
        boolean vmIdEditableGetBoolean = false;
        // mVm and mClick are read once, so the whole pass works on one snapshot even if a setter
        // runs during it.
        net.belmelor.kfwknight.ui.account.wallet.bind.card.BindCardActivity.PageState vm = mVm;
        java.lang.String vmBankAddressGet = null;
        java.lang.String vmBankNameGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmCardHolderName = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmSubmitButtonText = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmBankAddress = null;
        java.lang.Boolean vmIdEditableGet = null;
        net.belmelor.kfwknight.ui.account.wallet.bind.card.BindCardActivity.ClickProxy click = mClick;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmAddressEditable = null;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmNameEditable = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmBankCardId = null;
        java.lang.Boolean vmBankNameEditableGet = null;
        boolean vmBankNameEditableGetBoolean = false;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmBankName = null;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmBankNameEditable = null;
        boolean vmAddressEditableGetBoolean = false;
        java.lang.Boolean vmNameEditableGet = null;
        java.lang.String vmSubmitButtonTextGet = null;
        java.lang.Boolean vmAddressEditableGet = null;
        boolean vmNameEditableGetBoolean = false;
        SubmitClickListener clickOnClickSubmitAndroidViewViewOnClickListener = null;
        AddressClickListener clickOnAddressClickAndroidViewViewOnClickListener = null;
        BankClickListener clickOnBankClickAndroidViewViewOnClickListener = null;

        // With vm null the State stays null, the Boolean stays null, and safeUnbox turns it into
        // false, leaving etName disabled.
        if ((dirtyFlags & 0xa01L) != 0) {


            if (vm != null) {
                // read vm.nameEditable
                vmNameEditable = vm.getNameEditable();
            }
            // Registers an observer on this State under local id 0, replacing any earlier one.
            // Passing null drops the old registration, so a replaced vm no longer triggers
            // rebinds.
            updateRegistration(0, vmNameEditable);


            if (vmNameEditable != null) {
                // read vm.nameEditable.get()
                vmNameEditableGet = vmNameEditable.get();
            }


            // read safeUnbox(vm.nameEditable.get())
            vmNameEditableGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmNameEditableGet);
        }
        // Same pattern for vm.addressEditable under local id 1; a missing vm, State or value gives
        // false.
        if ((dirtyFlags & 0xa02L) != 0) {


            if (vm != null) {
                // read vm.addressEditable
                vmAddressEditable = vm.getAddressEditable();
            }
            updateRegistration(1, vmAddressEditable);


            if (vmAddressEditable != null) {
                // read vm.addressEditable.get()
                vmAddressEditableGet = vmAddressEditable.get();
            }


            // read safeUnbox(vm.addressEditable.get())
            vmAddressEditableGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmAddressEditableGet);
        }
        // The text-valued blocks skip unboxing; a missing vm or State leaves the string null.
        if ((dirtyFlags & 0xa04L) != 0) {


            if (vm != null) {
                // read vm.bankAddress
                vmBankAddress = vm.getBankAddress();
            }
            updateRegistration(2, vmBankAddress);


            if (vmBankAddress != null) {
                // read vm.bankAddress.get()
                vmBankAddressGet = vmBankAddress.get();
            }
        }
        if ((dirtyFlags & 0xa08L) != 0) {


            if (vm != null) {
                // read vm.submitButtonText
                vmSubmitButtonText = vm.getSubmitButtonText();
            }
            updateRegistration(3, vmSubmitButtonText);


            if (vmSubmitButtonText != null) {
                // read vm.submitButtonText.get()
                vmSubmitButtonTextGet = vmSubmitButtonText.get();
            }
        }
        if ((dirtyFlags & 0xa10L) != 0) {


            if (vm != null) {
                // read vm.cardHolderName
                vmCardHolderName = vm.getCardHolderName();
            }
            updateRegistration(4, vmCardHolderName);


            if (vmCardHolderName != null) {
                // read vm.cardHolderName.get()
                vmCardHolderNameGet = vmCardHolderName.get();
            }
        }
        if ((dirtyFlags & 0xa20L) != 0) {


            if (vm != null) {
                // read vm.bankName
                vmBankName = vm.getBankName();
            }
            updateRegistration(5, vmBankName);


            if (vmBankName != null) {
                // read vm.bankName.get()
                vmBankNameGet = vmBankName.get();
            }
        }
        // vm.idEditable is observed under local id 6, and its value only decides whether etId is
        // enabled.
        if ((dirtyFlags & 0xa40L) != 0) {


            if (vm != null) {
                // read vm.idEditable
                vmIdEditable = vm.getIdEditable();
            }
            updateRegistration(6, vmIdEditable);


            if (vmIdEditable != null) {
                // read vm.idEditable.get()
                vmIdEditableGet = vmIdEditable.get();
            }


            // read safeUnbox(vm.idEditable.get())
            vmIdEditableGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmIdEditableGet);
        }
        // vm.bankNameEditable is observed under local id 7, and its value only decides whether
        // tvBank is enabled.
        if ((dirtyFlags & 0xa80L) != 0) {


            if (vm != null) {
                // read vm.bankNameEditable
                vmBankNameEditable = vm.getBankNameEditable();
            }
            updateRegistration(7, vmBankNameEditable);


            if (vmBankNameEditable != null) {
                // read vm.bankNameEditable.get()
                vmBankNameEditableGet = vmBankNameEditable.get();
            }


            // read safeUnbox(vm.bankNameEditable.get())
            vmBankNameEditableGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmBankNameEditableGet);
        }
        // Mask 0xb00 is 0x800 | 0x200 | 0x100, covering vm.bankCardId, which is registered under
        // local id 8.
        if ((dirtyFlags & 0xb00L) != 0) {


            if (vm != null) {
                // read vm.bankCardId
                vmBankCardId = vm.getBankCardId();
            }
            updateRegistration(8, vmBankCardId);


            if (vmBankCardId != null) {
                // read vm.bankCardId.get()
                vmBankCardIdGet = vmBankCardId.get();
            }
        }
        // Runs for a new ClickProxy (0x400) or after invalidateAll (0x800). With click null the
        // three locals stay null, and the assignment further down removes the listeners from the
        // views.
        if ((dirtyFlags & 0xc00L) != 0) {

            if (click != null) {
                // reuse the cached listeners, pointed at the current click proxy
                clickOnAddressClickAndroidViewViewOnClickListener = (((mClickOnAddressClickAndroidViewViewOnClickListener == null) ? (mClickOnAddressClickAndroidViewViewOnClickListener = new AddressClickListener()) : mClickOnAddressClickAndroidViewViewOnClickListener).setValue(click));
                clickOnClickSubmitAndroidViewViewOnClickListener = (((mClickOnClickSubmitAndroidViewViewOnClickListener == null) ? (mClickOnClickSubmitAndroidViewViewOnClickListener = new SubmitClickListener()) : mClickOnClickSubmitAndroidViewViewOnClickListener).setValue(click));
                clickOnBankClickAndroidViewViewOnClickListener = (((mClickOnBankClickAndroidViewViewOnClickListener == null) ? (mClickOnBankClickAndroidViewViewOnClickListener = new BankClickListener()) : mClickOnBankClickAndroidViewViewOnClickListener).setValue(click));
            }
        }
        // Views are written only after every value has been read. Each write uses the same mask as
        // the read that produced its value, so a skipped read never writes a default over a view.
        if ((dirtyFlags & 0xa08L) != 0) {

            TextViewBindingAdapter.setText(this.btnSubmit, vmSubmitButtonTextGet);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            TextViewBindingAdapter.setText(this.etName, vmCardHolderNameGet);
        }
        if ((dirtyFlags & 0xa40L) != 0) {

            // The enabled state and the text of etId come from separate States, so each updates on
            // its own bit.
            this.etId.setEnabled(vmIdEditableGetBoolean);
        }
        if ((dirtyFlags & 0xb00L) != 0) {

            TextViewBindingAdapter.setText(this.etId, vmBankCardIdGet);
        }
        // Assigns the cached listeners, or null when no ClickProxy is set.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.btnSubmit.setOnClickListener(clickOnClickSubmitAndroidViewViewOnClickListener);
            this.tvAddresses.setOnClickListener(clickOnAddressClickAndroidViewViewOnClickListener);
            this.tvBank.setOnClickListener(clickOnBankClickAndroidViewViewOnClickListener);
        }
        // The text watchers are installed only on a full rebind, since the InverseBindingListener
        // fields never change. From then on, edits in these four views write back into the vm.
        if ((dirtyFlags & 0x800L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etId, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etIdandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvAddresses, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, tvAddressesandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvBank, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, tvBankandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            this.etName.setEnabled(vmNameEditableGetBoolean);
        }
        if ((dirtyFlags & 0xa04L) != 0) {

            TextViewBindingAdapter.setText(this.tvAddresses, vmBankAddressGet);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            // A disabled TextView does not deliver clicks, so addressEditable being false also
            // silences the address listener; bankNameEditable below does the same for tvBank.
            this.tvAddresses.setEnabled(vmAddressEditableGetBoolean);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            this.tvBank.setEnabled(vmBankNameEditableGetBoolean);
        }
        if ((dirtyFlags & 0xa20L) != 0) {

            TextViewBindingAdapter.setText(this.tvBank, vmBankNameGet);
        }
    }
    // Listener Stub Implementations
        public static class SubmitClickListener implements android.view.View.OnClickListener{
            /**
             * The ClickProxy that clicks are forwarded to; it is replaced whenever a binding pass
             * sees a new proxy.
             */
            private BindCardActivity.ClickProxy value;
            /**
             * Returns this when value is non-null and null otherwise, so the result can go
             * straight to setOnClickListener.
             */
            public SubmitClickListener setValue(BindCardActivity.ClickProxy value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the clicked view to onClickSubmit. executeBindings attaches this
                // listener only after setValue has received a non-null proxy.
                this.value.onClickSubmit(arg0);
            }
        }
        public static class AddressClickListener implements android.view.View.OnClickListener{
            private BindCardActivity.ClickProxy value;
            public AddressClickListener setValue(BindCardActivity.ClickProxy value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the clicked view to onAddressClick on the stored proxy.
                this.value.onAddressClick(arg0);
            }
        }
        public static class BankClickListener implements android.view.View.OnClickListener{
            private BindCardActivity.ClickProxy value;
            public BankClickListener setValue(BindCardActivity.ClickProxy value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the clicked view to onBankClick on the stored proxy.
                this.value.onBankClick(arg0);
            }
        }
}
