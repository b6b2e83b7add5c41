/*
 * Binds a certification form to a PageState view model and a ClickProxy. Five observable string
 * fields from the view model are pushed into edit texts, and inverse listeners write user edits
 * back into those fields. A long bitmask, mDirtyFlags, records what changed: setters and
 * field-change callbacks set bits and request a rebind, then executeBindings snapshots and clears
 * the mask under the lock and refreshes only the dirty parts. Clicks on the city field and the
 * submit button go through two ClickCallback objects, with ids 1 and 2, into
 * _internalCallbackOnClick, which forwards to the ClickProxy when one is set. The ID card info
 * layout is hidden whenever the name is empty.
 */
package net.belmelor.kfwknight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.kunminx.architecture.ui.state.State;

import net.belmelor.kfwknight.R;

/**
 * Implements ClickCallbackListener so the two ClickCallback instances built in the constructor can
 * route clicks back through _internalCallbackOnClick with their source id.
 */
public class FragmentCertificate2BindingImpl extends FragmentCertificate2Binding implements net.belmelor.kfwknight.generated.callback.ClickCallback.ClickCallbackListener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; these fill slots 8 to 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 8 here is the same bindings[8] that the constructor casts to CertificatePhoto, so
        // slot numbers must stay in step with the constructor's casts.
        sViewsWithIds.put(R.id.cpLayoutHead, 8);
        sViewsWithIds.put(R.id.cpLayoutIdCard, 9);
        sViewsWithIds.put(R.id.iv_edit_name, 10);
        sViewsWithIds.put(R.id.iv_edit_id_card, 11);
        sViewsWithIds.put(R.id.ll_id_card_supply, 12);
        sViewsWithIds.put(R.id.iv_edit_city, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * mCallback3 is the city field's click listener (id 1) and mCallback4 the submit button's (id
     * 2); both are created once and reused on every bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the root view and fills a 14-slot array: slots 0 to 7 hold views reached
     * through binding tags, and slots 8 to 13 come from sViewsWithIds.
     */
    public FragmentCertificate2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCertificate2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable fields watched, which matches local field ids 0 to 4
        // in onFieldChange and updateRegistration.
        super(bindingComponent, root, 5
            , (net.belmelor.kfwknight.view.CertificatePhoto) bindings[8]
            , (net.belmelor.kfwknight.view.CertificatePhoto) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (com.hjq.shape.view.ShapeTextView) bindings[7]
            );
        // The tags that marked bound views are cleared once each view has been captured.
        this.etCity.setTag(null);
        this.etContactPhone.setTag(null);
        this.etIdCard.setTag(null);
        this.etIdContact.setTag(null);
        this.etName.setTag(null);
        this.llIdCardInfo.setTag(null);
        // Slot 0 is the root LinearLayout, which is kept only in this class and not in the parent
        // binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSubmit.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback4 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 2);
        mCallback3 = new net.belmelor.kfwknight.generated.callback.ClickCallback(this, 1);
        // Sets the 0x80 bit so the first executeBindings attaches all listeners and reads every
        // field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so any earlier bits are dropped. That loses nothing,
        // because 0x80 is part of every mask tested in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending; there are no included bindings to check as well.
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
            setVm((net.belmelor.kfwknight.ui.certification.CertificationFragment.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.certification.CertificationFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable net.belmelor.kfwknight.ui.certification.CertificationFragment.PageState Vm) {
        // Bit 0x20 is in each field's mask (0xa1, 0xa2, 0xa4, 0xa8, 0xb0), so a new vm re-reads
        // all five fields and moves their observers. It does not set 0x80, so the listeners are
        // not attached again.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding that the vm property changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable net.belmelor.kfwknight.ui.certification.CertificationFragment.ClickProxy Click) {
        // Bit 0x40 is in no mask that executeBindings tests, so a new ClickProxy updates no view.
        // Clicks read mClick when they happen, so they pick up the new value anyway.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmContactName((State<String>) object, fieldId);
            case 1 :
                return onChangeVmContactPhone((State<String>) object, fieldId);
            case 2 :
                return onChangeVmRealName((State<String>) object, fieldId);
            case 3 :
                return onChangeVmSelectedCity((State<String>) object, fieldId);
            case 4 :
                return onChangeVmIdCardNumber((State<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmContactName(State<String> VmIdContact, int fieldId) {
        // fieldId 0 is the whole-value change an observable field reports when it is set. Any
        // other property id is ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContactPhone(State<String> VmContactPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRealName(State<String> VmRealName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedCity(State<String> VmSelectedCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIdCardNumber(State<String> VmIdCardNumber, int fieldId) {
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
        // The mask is copied and zeroed under the lock, so a change that lands during binding sets
        // fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> VmRealName = null;
        java.lang.String VmNameGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> VmContactPhone = null;
        androidx.databinding.ObservableField<java.lang.String> VmSelectedCity = null;
        androidx.databinding.ObservableField<java.lang.String> VmIdContact = null;
        java.lang.String VmContactPhoneGetValue = null;
        java.lang.String VmSelectedCityGetValue = null;
        // vm is read once, so every block below works against the same view model even if setVm
        // runs at the same time.
        net.belmelor.kfwknight.ui.certification.CertificationFragment.PageState vm = mVm;
        java.lang.String VmIdContactGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> VmIdCardNumber = null;
        boolean VmNameIsNullOrEmpty = false;
        int VmNameIsNullOrEmptyViewGONEViewVISIBLE = 0;
        java.lang.String VmIdCardNumberGetValue = null;

        // 0xbf covers bits 0 to 5 plus 0x80, meaning any field, the vm or invalidateAll. A change
        // to click alone (0x40) skips all field reads.
        if ((dirtyFlags & 0xbfL) != 0) {
            // 0xa1 is the field's own bit 0x1 plus 0x20 for vm and 0x80 for invalidateAll. For
            // example, setVm yields 0x20, and 0x20 & 0xa1 is non-zero, so this block runs.
            if ((dirtyFlags & 0xa1L) != 0) {


                if (vm != null) {
                    // read vm.getIdContact()
                    VmIdContact = vm.getIdContact();
                }
                // This runs even when vm is null: a null field drops the observer on the old
                // field, and a non-null one is watched so that it reports back through
                // onFieldChange slot 0.
                updateRegistration(0, VmIdContact);


                if (VmIdContact != null) {
                    // read vm.getIdContact().get()
                    VmIdContactGetValue = VmIdContact.get();
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {


                if (vm != null) {
                    // read vm.getContactPhone()
                    VmContactPhone = vm.getContactPhone();
                }
                updateRegistration(1, VmContactPhone);


                if (VmContactPhone != null) {
                    // read vm.getContactPhone().get()
                    VmContactPhoneGetValue = VmContactPhone.get();
                }
            }
            // The name block also works out the visibility of llIdCardInfo from the same value.
            if ((dirtyFlags & 0xa4L) != 0) {


                if (vm != null) {
                    // read vm.getName()
                    VmRealName = vm.getName();
                }
                updateRegistration(2, VmRealName);


                if (VmRealName != null) {
                    // read vm.getName().get()
                    VmNameGetValue = VmRealName.get();
                }


                // read TextUtils.isEmpty(vm.getName().get())
                VmNameIsNullOrEmpty = android.text.TextUtils.isEmpty(VmNameGetValue);
            // The outcome of the empty test is recorded only in the local copy of the mask as
            // 0x200 (empty) or 0x100 (not empty); mDirtyFlags is left alone.
            if((dirtyFlags & 0xa4L) != 0) {
                // For example, a null or empty name gives true and so View.GONE, while any
                // non-empty name gives View.VISIBLE.
                if(VmNameIsNullOrEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read TextUtils.isEmpty(vm.getName().get()) ? View.GONE : View.VISIBLE
                VmNameIsNullOrEmptyViewGONEViewVISIBLE = ((VmNameIsNullOrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xa8L) != 0) {


                if (vm != null) {
                    // read vm.getCity()
                    VmSelectedCity = vm.getCity();
                }
                updateRegistration(3, VmSelectedCity);


                if (VmSelectedCity != null) {
                    // read vm.getCity().get()
                    VmSelectedCityGetValue = VmSelectedCity.get();
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {


                if (vm != null) {
                    // read vm.getIdCard()
                    VmIdCardNumber = vm.getIdCard();
                }
                updateRegistration(4, VmIdCardNumber);


                if (VmIdCardNumber != null) {
                    // read vm.getIdCard().get()
                    VmIdCardNumberGetValue = VmIdCardNumber.get();
                }
            }
        }
        // Listeners are attached only on a full invalidation, which means the first bind. Later
        // setVm calls keep the existing watchers, and these read mVm when they fire.
        if ((dirtyFlags & 0x80L) != 0) {

            this.etCity.setOnClickListener(mCallback3);
            this.tvSubmit.setOnClickListener(mCallback4);
            // The three null callbacks mean only the after-change hook is used: each text edit
            // calls the matching inverse listener, which writes the text into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCity, null, null, null, etCityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContactPhone, null, null, null, etContactPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIdCard, null, null, null, etIdCardandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIdContact, null, null, null, etIdContactandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, etNameandroidTextAttrChanged);
        }
        // TextViewBindingAdapter.setText skips the update when the new text equals the current
        // text. So an edit that comes back through the field as a rebind does not reset the text
        // or cursor.
        if ((dirtyFlags & 0xa8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCity, VmSelectedCityGetValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContactPhone, VmContactPhoneGetValue);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIdCard, VmIdCardNumberGetValue);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIdContact, VmIdContactGetValue);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, VmNameGetValue);
            // A non-empty name shows the ID card info layout and an empty one removes it from the
            // layout.
            this.llIdCardInfo.setVisibility(VmNameIsNullOrEmptyViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        net.belmelor.kfwknight.ui.certification.CertificationFragment.ClickProxy Click = mClick;
        // click != null
        boolean ClickJavaLangObjectNull = false;



        // mClick is read once into Click so the null check and the call use the same reference.
        // With no ClickProxy set, the click is ignored.
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {





            // 1 comes from mCallback3 on etCity and 2 from mCallback4 on tvSubmit; any other id
            // does nothing.
            switch(sourceId) {
                case 1: {
                    Click.selectCity();
                    break;
                }
                case 2: {
                    Click.submitCertification();
                    break;
                }
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener etCityandroidTextAttrChanged = new InverseBindingListener() {
        // If vm or its city field is null, the edited text is dropped. Otherwise set() fires
        // onFieldChange slot 3, and the rebind that follows leaves the unchanged text as it is.
        @Override
        public void onChange() {
            // writes the edited text back to vm.getCity()
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCity);
            // localize variables for thread safety
            // vm
            net.belmelor.kfwknight.ui.certification.CertificationFragment.PageState vm = mVm;
            // vm.getCity()
            androidx.databinding.ObservableField<java.lang.String> VmSelectedCity = null;
            // vm != null
            boolean VmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (vm) != (null);
            if (VmJavaLangObjectNull) {




                VmSelectedCity = vm.getCity();

                if (VmSelectedCity != null) {
                    // read vm.getCity().set(callbackArg0)
                    VmSelectedCity.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Same pattern for the contact phone field: a successful set() reports back through slot 1.
     */
    private InverseBindingListener etContactPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to vm.getContactPhone()
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContactPhone);
            // localize variables for thread safety
            // vm.getContactPhone()
            androidx.databinding.ObservableField<java.lang.String> VmContactPhone = null;
            // vm
            net.belmelor.kfwknight.ui.certification.CertificationFragment.PageState vm = mVm;
            // vm != null
            boolean VmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (vm) != (null);
            if (VmJavaLangObjectNull) {




                VmContactPhone = vm.getContactPhone();

                if (VmContactPhone != null) {
                    // read vm.getContactPhone().set(callbackArg0)
                    VmContactPhone.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Same pattern for the ID card field: a successful set() reports back through slot 4.
     */
    private InverseBindingListener etIdCardandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to vm.getIdCard()
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIdCard);
            // localize variables for thread safety
            // vm
            net.belmelor.kfwknight.ui.certification.CertificationFragment.PageState vm = mVm;
            // vm.getIdCard()
            androidx.databinding.ObservableField<java.lang.String> VmIdCardNumber = null;
            // vm != null
            boolean VmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (vm) != (null);
            if (VmJavaLangObjectNull) {




                VmIdCardNumber = vm.getIdCard();

                if (VmIdCardNumber != null) {
                    // read vm.getIdCard().set(callbackArg0)
                    VmIdCardNumber.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Same pattern for etIdContact, which is bound to vm.getIdContact() and reports through slot
     * 0.
     */
    private InverseBindingListener etIdContactandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to vm.getIdContact()
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIdContact);
            // localize variables for thread safety
            // vm.getIdContact()
            androidx.databinding.ObservableField<java.lang.String> VmIdContact = null;
            // vm
            net.belmelor.kfwknight.ui.certification.CertificationFragment.PageState vm = mVm;
            // vm != null
            boolean VmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (vm) != (null);
            if (VmJavaLangObjectNull) {




                VmIdContact = vm.getIdContact();

                if (VmIdContact != null) {
                    // read vm.getIdContact().set(callbackArg0)
                    VmIdContact.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Same pattern for the name field. Writing here also reruns the name block, so typing the
     * first character or clearing the field toggles llIdCardInfo.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to vm.getName()
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // vm
            net.belmelor.kfwknight.ui.certification.CertificationFragment.PageState vm = mVm;
            // vm.getName()
            androidx.databinding.ObservableField<java.lang.String> VmRealName = null;
            // vm != null
            boolean VmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (vm) != (null);
            if (VmJavaLangObjectNull) {




                VmRealName = vm.getName();

                if (VmRealName != null) {
                    // read vm.getName().set(callbackArg0)
                    VmRealName.set(callbackArg0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.getIdContact()
        flag 1 (0x2L): vm.getContactPhone()
        flag 2 (0x4L): vm.getName()
        flag 3 (0x8L): vm.getCity()
        flag 4 (0x10L): vm.getIdCard()
        flag 5 (0x20L): vm
        flag 6 (0x40L): click
        flag 7 (0x80L): invalidateAll
        flag 8 (0x100L): vm.getName().get() not empty
        flag 9 (0x200L): vm.getName().get() empty
    flag mapping end*/
}
