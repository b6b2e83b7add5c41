/*
 * Keeps the complete-order screen's views in step with a PageState and sends its clicks to a
 * ClickProxy. Each observable State in the page state owns one bit in mDirtyFlags, 0x1 through
 * 0x40. Setting vm sets 0x80, setting click sets 0x100, and invalidateAll sets 0x200, which every
 * mask includes. Any change sets its bit and requests a rebind; executeBindings later takes and
 * clears the bits under the lock, re-reads only the States whose masks match, re-registers them as
 * observed, and pushes their values to the views. The two EditTexts also write user edits back
 * into their States through inverse listeners.
 */
package net.belmelor.kfwknight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.belmelor.kfwknight.R;

public class FragmentCompleteOrderBindingImpl extends FragmentCompleteOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The address container view is found by its resource id and stored at index 10 of the
        // array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_chosen_addr_container, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The root's child image at slot 4 has no public field here; it only receives the
     * choose-address click listener.
     */
    @NonNull
    private final ImageView mboundView4;
    // cached click listeners, reused across rebinds
    private PhotoClickListener mClickClickPhotoAndroidViewViewOnClickListener;
    /**
     * Each cached listener is created the first time a non-null click proxy arrives, and after
     * that only its target is swapped.
     */
    private ChooseAddressClickListener mClickOnChooseAddressClickAndroidViewViewOnClickListener;
    private SubmitClickListener mClickOnSubmitClickAndroidViewViewOnClickListener;

    public FragmentCompleteOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of view slots, indices 0 to 10, that mapBindings fills from the
        // inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCompleteOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of State objects this binding can observe at once, one per localFieldId
        // 0 to 6 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (com.hjq.shape.view.ShapeTextView) bindings[7]
            );
        // Each view's tag is cleared once mapping is done, and setRootTag then points the root at
        // this binding.
        this.etAddrDetail.setTag(null);
        this.etPhoneSend.setTag(null);
        this.ivOrderPic.setTag(null);
        this.llChosenAddr.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvAddr.setTag(null);
        this.tvAddrTitle.setTag(null);
        this.tvOtherInfo.setTag(null);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every view field is assigned, so the first pass refreshes
        // everything and installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x200 is in every mask that executeBindings
                // tests, so it covers any finer bits that were already set.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed; the read happens under the same lock
            // that writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 10 is vm, 2 is click
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell that the
        // value was ignored.
        boolean variableSet = true;
        if (10 == variableId) {
            // A value of the wrong type throws ClassCastException at this cast.
            setVm((net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.PageState Vm) {
        // Only the reference is stored here; the old page state's States stay observed until
        // executeBindings re-reads them and updateRegistration swaps the registrations.
        this.mVm = Vm;
        synchronized(this) {
            // 0x80 is part of every page-state mask (0x281 through 0x2c0), so a new vm refreshes
            // all seven State-driven bindings but leaves the click listeners alone.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setClick(@Nullable net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x100 appears only in the 0x300 mask, so a new click proxy rebinds only the four
            // click listeners.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, so this
        // order must match it: 0 addressDoor, 1 remarkInfo, 2 imgurl, 3 addressDetail, 4
        // phoneSend, 5 addressTitle, 6 submitButtonEnabled.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAddressDoor((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmRemarkInfo((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmImgurl((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmAddressDetail((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmPhoneSend((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmAddressTitle((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmSubmitButtonEnabled((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
        }
        // A slot outside 0 to 6 reports no change, so no rebind follows.
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeVmAddressDoor(com.kunminx.architecture.ui.state.State<java.lang.String> VmAddressDoor, int fieldId) {
        // Only a whole-value change (fieldId 0) sets bit 0x1; any other property id returns false,
        // so no rebind is scheduled for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRemarkInfo(com.kunminx.architecture.ui.state.State<java.lang.String> VmRemarkInfo, int fieldId) {
        // Bit 0x2 drives only tvOtherInfo's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgurl(com.kunminx.architecture.ui.state.State<java.lang.String> VmImgurl, int fieldId) {
        // Bit 0x4 drives both the visibility and the image of ivOrderPic.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddressDetail(com.kunminx.architecture.ui.state.State<java.lang.String> VmAddressDetail, int fieldId) {
        // Bit 0x8 drives only tvAddr's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhoneSend(com.kunminx.architecture.ui.state.State<java.lang.String> VmPhoneSend, int fieldId) {
        // Bit 0x10 drives only etPhoneSend's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddressTitle(com.kunminx.architecture.ui.state.State<java.lang.String> VmAddressTitle, int fieldId) {
        // Bit 0x20 drives only tvAddrTitle's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubmitButtonEnabled(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmSubmitButtonEnabled, int fieldId) {
        // Bit 0x40 drives both the enabled state and the alpha of tvSubmit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset inside the lock, so a change that arrives mid-pass sets fresh
        // bits and gets another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null or false, so a missing vm or State binds null text, a GONE
        // image and a disabled submit button.
        int vmImgurlVISIBLEVmImgurlGONE = 0;
        net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.PageState vm = mVm;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmSubmitButtonEnabled = null;
        java.lang.String vmRemarkInfoGet = null;
        java.lang.String vmAddressDoorGet = null;
        java.lang.String vmAddressDetailGet = null;
        java.lang.Boolean vmSubmitButtonEnabledGet = null;
        java.lang.String vmImgurlGet = null;
        boolean textUtilsIsEmptyVmImgurlGet = false;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmAddressDetail = null;
        java.lang.String vmPhoneSendGet = null;
        java.lang.String vmAddressTitleGet = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmRemarkInfo = null;
        net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.ClickProxy click = mClick;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmAddressDoor = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmSubmitButtonEnabledGet = false;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmPhoneSend = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmImgurl = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmAddressTitle = null;
        ChooseAddressClickListener clickOnChooseAddressClickAndroidViewViewOnClickListener = null;
        PhotoClickListener clickClickPhotoAndroidViewViewOnClickListener = null;
        SubmitClickListener clickOnSubmitClickAndroidViewViewOnClickListener = null;

        // 0x2ff covers every bit except the click bit 0x100, so a click-only change skips all
        // page-state reads; if only phoneSend changed, 0x10 passes here and then matches only the
        // 0x290 block.
        if ((dirtyFlags & 0x2ffL) != 0) {


            // Each block's mask is its own State bit plus 0x80 (vm) and 0x200 (all); for example,
            // 0x281 is 0x200 | 0x80 | 0x1.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (vm != null) {
                        // read vm.addressDoor
                        vmAddressDoor = vm.getAddressDoor();
                    }
                    // This runs even when vm or the State is null, so the slot is re-pointed or
                    // cleared and a State from a replaced page state stops causing rebinds.
                    updateRegistration(0, vmAddressDoor);


                    if (vmAddressDoor != null) {
                        // read vm.addressDoor.get()
                        vmAddressDoorGet = vmAddressDoor.get();
                    }
            }
            if ((dirtyFlags & 0x282L) != 0) {

                    if (vm != null) {
                        // read vm.remarkInfo
                        vmRemarkInfo = vm.getRemarkInfo();
                    }
                    updateRegistration(1, vmRemarkInfo);


                    if (vmRemarkInfo != null) {
                        // read vm.remarkInfo.get()
                        vmRemarkInfoGet = vmRemarkInfo.get();
                    }
            }
            // Null and "" both count as empty, so the image is hidden (GONE) unless a non-empty
            // URL is present.
            if ((dirtyFlags & 0x284L) != 0) {

                    if (vm != null) {
                        // read vm.imgurl
                        vmImgurl = vm.getImageUrl();
                    }
                    updateRegistration(2, vmImgurl);


                    if (vmImgurl != null) {
                        // read vm.imgurl.get()
                        vmImgurlGet = vmImgurl.get();
                    }


                    // read android.text.TextUtils.isEmpty(vm.imgurl.get())
                    textUtilsIsEmptyVmImgurlGet = android.text.TextUtils.isEmpty(vmImgurlGet);
                    if((dirtyFlags & 0x284L) != 0) {
                        if(textUtilsIsEmptyVmImgurlGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read android.text.TextUtils.isEmpty(vm.imgurl.get()) ? View.GONE : View.VISIBLE
                        vmImgurlVISIBLEVmImgurlGONE = ((textUtilsIsEmptyVmImgurlGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x288L) != 0) {

                    if (vm != null) {
                        // read vm.addressDetail
                        vmAddressDetail = vm.getAddressDetail();
                    }
                    updateRegistration(3, vmAddressDetail);


                    if (vmAddressDetail != null) {
                        // read vm.addressDetail.get()
                        vmAddressDetailGet = vmAddressDetail.get();
                    }
            }
            if ((dirtyFlags & 0x290L) != 0) {

                    if (vm != null) {
                        // read vm.phoneSend
                        vmPhoneSend = vm.getPhone();
                    }
                    updateRegistration(4, vmPhoneSend);


                    if (vmPhoneSend != null) {
                        // read vm.phoneSend.get()
                        vmPhoneSendGet = vmPhoneSend.get();
                    }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                    if (vm != null) {
                        // read vm.addressTitle
                        vmAddressTitle = vm.getAddressTitle();
                    }
                    updateRegistration(5, vmAddressTitle);


                    if (vmAddressTitle != null) {
                        // read vm.addressTitle.get()
                        vmAddressTitleGet = vmAddressTitle.get();
                    }
            }
            // safeUnbox turns a null Boolean into false, so a missing State or a missing value
            // leaves the submit button disabled.
            if ((dirtyFlags & 0x2c0L) != 0) {

                    if (vm != null) {
                        // read vm.submitButtonEnabled
                        vmSubmitButtonEnabled = vm.getCanSubmit();
                    }
                    updateRegistration(6, vmSubmitButtonEnabled);


                    if (vmSubmitButtonEnabled != null) {
                        // read vm.submitButtonEnabled.get()
                        vmSubmitButtonEnabledGet = vmSubmitButtonEnabled.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.submitButtonEnabled.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmSubmitButtonEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(vmSubmitButtonEnabledGet);
                    if((dirtyFlags & 0x2c0L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxVmSubmitButtonEnabledGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

            }
        }
        // When click is null this block is skipped and the three listener locals stay null, so the
        // setOnClickListener calls below clear the views' listeners.
        if ((dirtyFlags & 0x300L) != 0) {

                if (click != null) {
                    // read click::onChooseAddressClick
                    mClickOnChooseAddressClickAndroidViewViewOnClickListener = (mClickOnChooseAddressClickAndroidViewViewOnClickListener == null) ? new ChooseAddressClickListener() : mClickOnChooseAddressClickAndroidViewViewOnClickListener;
                    // setValue returns the listener itself here because click is known to be
                    // non-null.
                    clickOnChooseAddressClickAndroidViewViewOnClickListener = mClickOnChooseAddressClickAndroidViewViewOnClickListener.setValue(click);
                    // read click::clickPhoto
                    mClickClickPhotoAndroidViewViewOnClickListener = (mClickClickPhotoAndroidViewViewOnClickListener == null) ? new PhotoClickListener() : mClickClickPhotoAndroidViewViewOnClickListener;
                    clickClickPhotoAndroidViewViewOnClickListener = mClickClickPhotoAndroidViewViewOnClickListener.setValue(click);
                    // read click::onSubmitClick
                    mClickOnSubmitClickAndroidViewViewOnClickListener = (mClickOnSubmitClickAndroidViewViewOnClickListener == null) ? new SubmitClickListener() : mClickOnSubmitClickAndroidViewViewOnClickListener;
                    clickOnSubmitClickAndroidViewViewOnClickListener = mClickOnSubmitClickAndroidViewViewOnClickListener.setValue(click);
                }
        }
        // etAddrDetail shows vm.addressDoor; addressDetail goes to tvAddr further down.
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddrDetail, vmAddressDoorGet);
        }
        // The inverse watchers are installed only on a full invalidate (0x200), so ordinary State
        // changes never re-install them.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddrDetail, null, null, null, etAddrDetailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhoneSend, null, null, null, etPhoneSendandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhoneSend, vmPhoneSendGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.ivOrderPic.setOnClickListener(clickClickPhotoAndroidViewViewOnClickListener);
            // The address container and the image at slot 4 share the same choose-address
            // listener.
            this.llChosenAddr.setOnClickListener(clickOnChooseAddressClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(clickOnChooseAddressClickAndroidViewViewOnClickListener);
            this.tvSubmit.setOnClickListener(clickOnSubmitClickAndroidViewViewOnClickListener);
        }
        // The visibility and the image load both hang on bit 0x4; imageUrl gets the raw value even
        // when it is null or empty and the view is GONE.
        if ((dirtyFlags & 0x284L) != 0) {

            this.ivOrderPic.setVisibility(vmImgurlVISIBLEVmImgurlGONE);
            net.belmelor.kfwknight.ui.bind.CommonBindingAdapter.imageUrl(this.ivOrderPic, vmImgurlGet,0);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddr, vmAddressDetailGet);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddrTitle, vmAddressTitleGet);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOtherInfo, vmRemarkInfoGet);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            // setAlpha needs API 11, so older builds skip the dimming but still get setEnabled;
            // enabled gives alpha 1.0 and disabled gives 0.5.
            if (getBuildSdkInt() >= 11) {
                        this.tvSubmit.setAlpha(((androidxDatabindingViewDataBindingSafeUnboxVmSubmitButtonEnabledGet) ? (1.0f) : 0.5f));
                    }
            this.tvSubmit.setEnabled(androidxDatabindingViewDataBindingSafeUnboxVmSubmitButtonEnabledGet);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etAddrDetailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the EditText's current text and stores it into vm.addressDoor, dropping the edit
        // when vm or that State is null; the set call makes the State notify, which sets bit 0x1
        // and schedules a rebind of the same text.
        @Override
        public void onChange() {
            // Inverse of vm.addressDoor.get()
            //         is vm.addressDoor.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddrDetail);
            // localize variables for thread safety
            // vm.addressDoor
            com.kunminx.architecture.ui.state.State<java.lang.String> vmAddressDoor = null;
            // vm
            net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.PageState vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.addressDoor != null
            boolean vmAddressDoorJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmAddressDoor = vm.getAddressDoor();

                vmAddressDoorJavaLangObjectNull = (vmAddressDoor) != (null);
                if (vmAddressDoorJavaLangObjectNull) {




                    vmAddressDoor.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for etPhoneSend into vm.phoneSend; it is attached together with the address
     * watcher on a full invalidate.
     */
    private androidx.databinding.InverseBindingListener etPhoneSendandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.phoneSend.get()
            //         is vm.phoneSend.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhoneSend);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.phoneSend
            com.kunminx.architecture.ui.state.State<java.lang.String> vmPhoneSend = null;
            // vm
            net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.PageState vm = mVm;
            // vm.phoneSend != null
            boolean vmPhoneSendJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhoneSend = vm.getPhone();

                vmPhoneSendJavaLangObjectNull = (vmPhoneSend) != (null);
                if (vmPhoneSendJavaLangObjectNull) {




                    vmPhoneSend.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Forwards a click to ClickProxy.onChooseAddressClick; setValue returns null for a null proxy,
     * so its result can go straight into setOnClickListener.
     */
    public static class ChooseAddressClickListener implements android.view.View.OnClickListener{
        private  net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.ClickProxy value;
        public ChooseAddressClickListener setValue(net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because executeBindings
            // attaches it only after setValue with a non-null proxy.
            this.value.onChooseAddressClick(arg0);
        }
    }
    /**
     * Same pattern as ChooseAddressClickListener, forwarding to ClickProxy.clickPhoto for the
     * order picture.
     */
    public static class PhotoClickListener implements android.view.View.OnClickListener{
        private  net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.ClickProxy value;
        public PhotoClickListener setValue(net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickPhoto(arg0);
        }
    }
    /**
     * Same pattern, forwarding to ClickProxy.onSubmitClick for tvSubmit.
     */
    public static class SubmitClickListener implements android.view.View.OnClickListener{
        private  net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.ClickProxy value;
        public SubmitClickListener setValue(net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSubmitClick(arg0);
        }
    }


}
